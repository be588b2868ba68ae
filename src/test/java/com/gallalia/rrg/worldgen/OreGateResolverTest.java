/*
 * Checks OreGateResolver.resolve against a fresh MinecraftServer, whose overworld has coordinate
 * scale 1 and whose nether has scale 8. Each test builds a config that holds only a nether gate at
 * 5, -7 with range 20, then compares the resolved gate, or null.
 */
package com.gallalia.rrg.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.gallalia.rrg.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

import org.junit.jupiter.api.Test;

class OreGateResolverTest {
    private final MinecraftServer server = new MinecraftServer();

    private static Config.ResolvedConfig netherGate(boolean enabled, Config.CenterMode mode) {
        Config.DimensionGate gate = new Config.DimensionGate(enabled, mode, 5, -7, 20, Set.of());
        return new Config.ResolvedConfig(Map.of(Level.NETHER, gate), Set.of(), Set.of(), Set.of());
    }

    @Test
    void aFixedCentreIsTakenAsWritten() {
        assertEquals(new ResolvedOreGate(Level.NETHER, 5, -7, 20, Set.of()),
            OreGateResolver.resolve(netherGate(true, Config.CenterMode.FIXED), server.getLevel(Level.NETHER)));
    }

    @Test
    void theWorldSpawnIsScaledIntoTheDimensionAndFloored() {
        // Spawn 800, -3 divided by 8 gives 100 and -0.375; flooring turns -0.375 into -1, where
        // truncation would give 0.
        server.overworld().setDefaultSpawnPos(new BlockPos(800, 64, -3));
        assertEquals(new ResolvedOreGate(Level.NETHER, 100, -1, 20, Set.of()),
            OreGateResolver.resolve(netherGate(true, Config.CenterMode.WORLD_SPAWN), server.getLevel(Level.NETHER)));
    }

    @Test
    void aDisabledOrMissingDimensionHasNoGate() {
        assertNull(OreGateResolver.resolve(netherGate(false, Config.CenterMode.FIXED), server.getLevel(Level.NETHER)));
        // The config map has no overworld entry, so the overworld gets no gate.
        assertNull(OreGateResolver.resolve(netherGate(true, Config.CenterMode.FIXED), server.overworld()));
    }

    @Test
    void aNonFiniteScaleHasNoGateAndWarnsOnce() {
        // A nether-keyed level with coordinate scale 0; the test expects both resolves to give no
        // gate and to log a single warning between them.
        ServerLevel flat = new ServerLevel(server, Level.NETHER, new DimensionType(0), new NoiseGeneratorSettings(false));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            assertNull(OreGateResolver.resolve(netherGate(true, Config.CenterMode.WORLD_SPAWN), flat));
            assertNull(OreGateResolver.resolve(netherGate(true, Config.CenterMode.WORLD_SPAWN), flat));
        } finally {
            System.setErr(err);
        }
        // Two resolves are made but one warning is expected, so the warning is not repeated on
        // each call.
        assertEquals(1, log.toString().split("invalid dimension coordinate scale", -1).length - 1);
    }
}
