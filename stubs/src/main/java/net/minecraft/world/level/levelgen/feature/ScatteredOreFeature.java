// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public class ScatteredOreFeature {
    /** Places nothing here; true, as in the game, when the feature would place its targets. */
    public boolean place(FeaturePlaceContext<OreConfiguration> context) {
        return !context.config().targetStates.isEmpty();
    }
}
