/*
 * Decides whether an ore feature placement should be cancelled by resolving the current config's
 * gate for the placing level and passing the feature's origin and targets to OreGatingPolicy.
 */
package com.gallalia.rrg.worldgen;

import com.gallalia.rrg.Config;

import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public final class OreFeatureInterception {
    private OreFeatureInterception() {
    }

    public static boolean shouldCancel(FeaturePlaceContext<OreConfiguration> context) {
        Config.ResolvedConfig config = Config.resolved();
        ResolvedOreGate gate = OreGateResolver.resolve(config, context.level().getLevel());
        // A dimension with no enabled gate, or whose spawn-based center could not be resolved,
        // never has its ore features cancelled.
        if (gate == null) {
            return false;
        }

        return OreGatingPolicy.shouldBlockOreFeature(config, gate, context.origin(), context.config());
    }
}
