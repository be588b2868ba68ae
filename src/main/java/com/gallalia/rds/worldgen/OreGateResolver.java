/*
 * Turns per-dimension gate settings into a concrete square center and range for a server level.
 * Unconfigured or disabled dimensions yield null. Fixed-center gates use their configured
 * coordinates. Other gates take the overworld's shared spawn and scale it into the level's
 * coordinate space. A center that cannot be resolved is logged once per dimension and reason.
 */
package com.gallalia.rds.worldgen;

import com.gallalia.rrg.Config;
import com.gallalia.rrg.RadialResourceGating;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public final class OreGateResolver {
    /**
     * Keys of dimension id and reason already logged; the set is concurrent because several
     * worldgen threads may warn at once.
     */
    private static final Set<String> WARNED_UNRESOLVED_CENTERS = ConcurrentHashMap.newKeySet();

    private OreGateResolver() {
    }

    public static ResolvedOreGate resolve(ServerLevel level) {
        return resolve(Config.resolved(), level);
    }

    public static ResolvedOreGate resolve(Config.ResolvedConfig config, ServerLevel level) {
        ResourceKey<Level> dimension = level.dimension();
        Config.DimensionGate gate = config.dimensions().get(dimension);
        if (gate == null || !gate.enabled()) {
            return null;
        }
        if (gate.centerMode() == Config.CenterMode.FIXED) {
            return new ResolvedOreGate(dimension, gate.centerX(), gate.centerZ(), gate.range());
        }
        return resolveWorldSpawnGate(level, gate);
    }

    private static ResolvedOreGate resolveWorldSpawnGate(ServerLevel level, Config.DimensionGate gate) {
        ServerLevel overworld = level.getServer().overworld();
        // Ratio of overworld to level coordinate scale: for a level whose coordinate scale is 8,
        // this is 0.125, so spawn x 800 becomes center x 100.
        double scale = DimensionType.getTeleportationScale(overworld.dimensionType(), level.dimensionType());
        if (!Double.isFinite(scale)) {
            warnUnresolvedCenter(level.dimension(), "invalid dimension coordinate scale");
            return null;
        }

        return resolveWorldSpawnGate(level.dimension(), gate, overworld.getSharedSpawnPos(), scale);
    }

    /**
     * Takes spawn and scale as arguments and reads no server state; the range is copied unscaled
     * from the gate.
     */
    static ResolvedOreGate resolveWorldSpawnGate(ResourceKey<Level> dimension, Config.DimensionGate gate, BlockPos spawn, double scale) {
        int centerX = scaleCoordinate(spawn.getX(), scale);
        int centerZ = scaleCoordinate(spawn.getZ(), scale);
        return new ResolvedOreGate(dimension, centerX, centerZ, gate.range());
    }

    // Clamps the scaled value to the int range before flooring.
    private static int scaleCoordinate(int coordinate, double scale) {
        // For example, 30,000,000 times a scale of 100 is 3e9, which returns Integer.MAX_VALUE.
        // Negative results floor downward: -5 times 0.125 is -0.625, which becomes -1.
        double scaled = coordinate * scale;
        if (scaled > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (scaled < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return Mth.floor(scaled);
    }

    private static void warnUnresolvedCenter(ResourceKey<Level> dimension, String reason) {
        // Keying on reason as well as dimension lets a different failure for the same dimension
        // still be logged.
        String warningKey = dimension.location() + "|" + reason;
        if (WARNED_UNRESOLVED_CENTERS.add(warningKey)) {
            RadialResourceGating.LOGGER.warn("Could not resolve world-spawn ore gate center for dimension {}: {}", dimension.location(), reason);
        }
    }
}
