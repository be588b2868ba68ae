/*
 * Swaps the block-state filler returned by OreVeinifier.create for one that applies the ore gate.
 * If OreVeinGenerationContext has no current gate, the vanilla filler is left in place. Otherwise
 * each position is first tested with shouldBlockOreVein on its block x and z. The vanilla result
 * is then tested with shouldBlockInsideOreVeinResult, and either test can suppress the vein block.
 */
package com.gallalia.rrg.mixin;

import com.gallalia.rrg.worldgen.OreGatingPolicy;
import com.gallalia.rrg.worldgen.OreVeinGenerationContext;
import com.gallalia.rrg.worldgen.ResolvedOreGate;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.NoiseChunk;
import net.minecraft.world.level.levelgen.OreVeinifier;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(OreVeinifier.class)
public abstract class OreVeinifierMixin {
    @Inject(method = "create", at = @At("RETURN"), cancellable = true)
    private static void radialresourcegating$blockOutsideGate(
        DensityFunction veinToggle,
        DensityFunction veinRidged,
        DensityFunction veinGap,
        PositionalRandomFactory random,
        CallbackInfoReturnable<NoiseChunk.BlockStateFiller> callback
    ) {
        // Read once when the veinifier is created. The lambda keeps this gate, so the filler still
        // uses it after the context changes.
        ResolvedOreGate gate = OreVeinGenerationContext.currentGate();
        if (gate == null) {
            return;
        }

        NoiseChunk.BlockStateFiller vanillaFiller = callback.getReturnValue();
        callback.setReturnValue(context -> calculateInsideGate(gate, vanillaFiller, context));
    }

    // Returning null lets the noise chunk fall back to its regular block
    private static BlockState calculateInsideGate(
        ResolvedOreGate gate,
        NoiseChunk.BlockStateFiller vanillaFiller,
        DensityFunction.FunctionContext context
    ) {
        // The position test runs first, so a blocked column skips the vanilla vein calculation
        // entirely.
        if (OreGatingPolicy.shouldBlockOreVein(gate, context.blockX(), context.blockZ())) {
            return null;
        }

        BlockState state = vanillaFiller.calculate(context);
        // The vanilla filler may itself return null; that null is passed to the policy as it is.
        if (OreGatingPolicy.shouldBlockInsideOreVeinResult(gate, state)) {
            return null;
        }

        return state;
    }
}
