/*
 * Decides whether an ore feature placement is cancelled by resolving the current config and this
 * level's gate, then deferring to the gating policy.
 */
package com.gallalia.rds.worldgen;

import com.gallalia.rrg.Config;

import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public final class OreFeatureInterception {

    private OreFeatureInterception() {
    }

    public static boolean shouldCancel(FeaturePlaceContext<OreConfiguration> context) {
        Config.ResolvedConfig config = Config.resolved();
        ResolvedOreGate gate = OreGateResolver.resolve(config, context.level().getLevel());
        // A dimension with no enabled gate never has ore features cancelled here.
        if (gate == null) {
            return false;
        }

        return OreGatingPolicy.shouldBlockOreFeature(config, gate, context.origin(), context.config());
    }
}
