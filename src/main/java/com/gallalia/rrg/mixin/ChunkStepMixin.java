/*
 * Brackets every chunk generation step. Before ChunkStep.apply runs, it registers the chunk with
 * OreVeinGenerationContext together with the gate that OreGateResolver returns for the step's
 * level. After apply returns, it arranges for the chunk to be unregistered once the step's future
 * completes, so the registration covers the step's deferred work as well as its synchronous start.
 */
package com.gallalia.rrg.mixin;

import com.gallalia.rrg.worldgen.OreGateResolver;
import com.gallalia.rrg.worldgen.OreVeinGenerationContext;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.GenerationChunkHolder;
import net.minecraft.util.StaticCache2D;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStep;
import net.minecraft.world.level.chunk.status.WorldGenContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkStep.class)
public abstract class ChunkStepMixin {
    /**
     * HEAD injection runs before any of apply's own code, so the registration is in place before
     * the step begins.
     */
    @Inject(method = "apply", at = @At("HEAD"))
    private void radialresourcegating$registerOreVeinGate(
        WorldGenContext worldGenContext,
        StaticCache2D<GenerationChunkHolder> cache,
        ChunkAccess chunk,
        CallbackInfoReturnable<CompletableFuture<ChunkAccess>> callback
    ) {
        OreVeinGenerationContext.registerChunk(chunk, OreGateResolver.resolve(worldGenContext.level()));
    }

    /**
     * whenComplete also fires when the future completes exceptionally, so a failed step still
     * unregisters its chunk.
     */
    @Inject(method = "apply", at = @At("RETURN"))
    private void radialresourcegating$unregisterOreVeinGate(
        WorldGenContext worldGenContext,
        StaticCache2D<GenerationChunkHolder> cache,
        ChunkAccess chunk,
        CallbackInfoReturnable<CompletableFuture<ChunkAccess>> callback
    ) {
        // The step runs asynchronously, so the chunk stays registered until its future finishes
        callback.getReturnValue().whenComplete((result, throwable) -> OreVeinGenerationContext.unregisterChunk(chunk));
    }
}
