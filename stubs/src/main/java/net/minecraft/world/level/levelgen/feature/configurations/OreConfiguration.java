// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

public class OreConfiguration {
    public final List<TargetBlockState> targetStates;

    public OreConfiguration(List<TargetBlockState> targetStates) {
        this.targetStates = targetStates;
    }

    public static class TargetBlockState {
        public final BlockState state;

        public TargetBlockState(BlockState state) {
            this.state = state;
        }
    }
}
