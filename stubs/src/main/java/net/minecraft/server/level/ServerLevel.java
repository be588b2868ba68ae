// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final NoiseGeneratorSettings noiseSettings;
    /**
     * Spawn starts fixed at 0, 64, 0 here, whereas the game reads it from the saved level data.
     */
    private BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, NoiseGeneratorSettings noiseSettings) {
        super(dimension, type);
        this.server = server;
        this.noiseSettings = noiseSettings;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public NoiseGeneratorSettings noiseSettings() {
        return noiseSettings;
    }

    public BlockPos getSharedSpawnPos() {
        return sharedSpawnPos;
    }

    public void setDefaultSpawnPos(BlockPos pos) {
        sharedSpawnPos = pos;
    }
}
