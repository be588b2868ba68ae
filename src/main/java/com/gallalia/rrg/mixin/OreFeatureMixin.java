package com.gallalia.rrg.mixin;

import com.gallalia.rrg.worldgen.OreFeatureInterception;

import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.ScatteredOreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gates both features that place an OreConfiguration; ancient debris uses the scattered one.
 */
@Mixin({OreFeature.class, ScatteredOreFeature.class})
public abstract class OreFeatureMixin {
    @Inject(method = "place", at = @At("HEAD"), cancellable = true)
    private void radialresourcegating$cancelGatedOre(
        FeaturePlaceContext<OreConfiguration> context,
        CallbackInfoReturnable<Boolean> callback
    ) {
        // Returning false at HEAD skips the whole placement and reports the feature as not placed.
        if (OreFeatureInterception.shouldCancel(context)) {
            callback.setReturnValue(false);
        }
    }
}
