/*
 * Wraps the NoiseChunk.forChunk factory so OreVeinGenerationContext is told when a chunk's noise
 * chunk starts and finishes being built. enterNoiseChunk runs first and exitNoiseChunk runs after
 * the factory returns, and both receive the same chunk. The pair marks the span of this one call,
 * in which the chunk registered by ChunkStepMixin is having its noise chunk built.
 */
package com.gallalia.rrg.mixin;

import com.gallalia.rrg.worldgen.OreVeinGenerationContext;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Aquifer;
import net.minecraft.world.level.levelgen.DensityFunctions;
import net.minecraft.world.level.levelgen.NoiseChunk;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NoiseChunk.class)
public abstract class NoiseChunkMixin {
    /**
     * HEAD injection runs before the factory constructs anything, so the enter call precedes any
     * work done during construction.
     */
    @Inject(method = "forChunk", at = @At("HEAD"))
    private static void radialresourcegating$enterOreVeinGate(
        ChunkAccess chunk,
        RandomState state,
        DensityFunctions.BeardifierOrMarker beardifierOrMarker,
        NoiseGeneratorSettings noiseGeneratorSettings,
        Aquifer.FluidPicker fluidPicker,
        Blender blender,
        CallbackInfoReturnable<NoiseChunk> callback
    ) {
        OreVeinGenerationContext.enterNoiseChunk(chunk);
    }

    /**
     * RETURN injections run only when the method returns normally. If forChunk throws, this exit
     * call is skipped for that chunk.
     */
    @Inject(method = "forChunk", at = @At("RETURN"))
    private static void radialresourcegating$exitOreVeinGate(
        ChunkAccess chunk,
        RandomState state,
        DensityFunctions.BeardifierOrMarker beardifierOrMarker,
        NoiseGeneratorSettings noiseGeneratorSettings,
        Aquifer.FluidPicker fluidPicker,
        Blender blender,
        CallbackInfoReturnable<NoiseChunk> callback
    ) {
        OreVeinGenerationContext.exitNoiseChunk(chunk);
    }
}
