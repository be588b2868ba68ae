// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();

    /** The three vanilla dimensions; only the overworld's noise settings have ore veins. */
    public MinecraftServer() {
        addLevel(Level.OVERWORLD, 1, true);
        addLevel(Level.NETHER, 8, false);
        addLevel(Level.END, 1, false);
    }

    private void addLevel(ResourceKey<Level> key, double coordinateScale, boolean oreVeins) {
        levels.put(key, new ServerLevel(this, key, new DimensionType(coordinateScale), new NoiseGeneratorSettings(oreVeins)));
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }
}
