// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.chunk.ChunkAccess;

public class NoiseChunk {
    private final BlockStateFiller oreVeinifier;

    /** As in the game, the ore veinifier is created only when the settings have ore veins. */
    private NoiseChunk(NoiseGeneratorSettings settings) {
        oreVeinifier = settings.oreVeinsEnabled() ? OreVeinifier.create(null, null, null, null) : context -> null;
    }

    public static NoiseChunk forChunk(
        ChunkAccess chunk,
        RandomState state,
        DensityFunctions.BeardifierOrMarker beardifierOrMarker,
        NoiseGeneratorSettings noiseGeneratorSettings,
        Aquifer.FluidPicker fluidPicker,
        Blender blender
    ) {
        return new NoiseChunk(noiseGeneratorSettings);
    }

    /** The block at a position, or null for the regular block. */
    public BlockState getInterpolatedState(DensityFunction.FunctionContext context) {
        return oreVeinifier.calculate(context);
    }

    @FunctionalInterface
    public interface BlockStateFiller {
        BlockState calculate(DensityFunction.FunctionContext context);
    }
}
