/*
 * Applies the square gate rule. A position whose x or z falls outside center plus or minus range
 * is outside the gate. An ore feature there is blocked only if at least one of its target block
 * states is blocked. Allowed-block exceptions take precedence over both the extra blocked blocks
 * and the blocked tags.
 */
package com.gallalia.rds.worldgen;

import com.gallalia.rrg.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public final class OreGatingPolicy {
    private OreGatingPolicy() {
    }

    public static boolean isOutsideEnabledGate(ResolvedOreGate gate, BlockPos origin) {
        return !isInsideInclusiveSquare(gate, origin);
    }

    public static boolean shouldBlockOreFeature(Config.ResolvedConfig config, ResolvedOreGate gate, BlockPos origin, OreConfiguration oreConfiguration) {
        // Inside the square, nothing is blocked regardless of what the feature targets.
        if (!isOutsideEnabledGate(gate, origin)) {
            return false;
        }

        return containsBlockedTarget(config, oreConfiguration);
    }

    public static boolean shouldBlockOreVein(ResolvedOreGate gate, int x, int z) {
        return !isInsideInclusiveSquare(gate, x, z);
    }

    private static boolean isInsideInclusiveSquare(ResolvedOreGate gate, BlockPos origin) {
        return isInsideInclusiveSquare(gate, origin.getX(), origin.getZ());
    }

    private static boolean isInsideInclusiveSquare(ResolvedOreGate gate, int x, int z) {
        // Bounds are computed as long, so a center plus range near Integer.MAX_VALUE cannot wrap
        // to a negative bound.
        long minX = (long) gate.centerX() - gate.range();
        long maxX = (long) gate.centerX() + gate.range();
        long minZ = (long) gate.centerZ() - gate.range();
        long maxZ = (long) gate.centerZ() + gate.range();

        // Edges count as inside: with center 0 and range 100, x from -100 to 100 passes and x =
        // 101 is outside.
        return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
    }

    private static boolean containsBlockedTarget(Config.ResolvedConfig config, OreConfiguration oreConfiguration) {
        // One blocked target is enough to block the whole feature, even if its other targets are
        // allowed.
        for (OreConfiguration.TargetBlockState targetBlockState : oreConfiguration.targetStates) {
            if (isBlockedTarget(config, targetBlockState.state)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in priority order, so a block in outsideAllowedBlocks is never blocked even when
     * it is also listed or tagged as blocked.
     */
    private static boolean isBlockedTarget(Config.ResolvedConfig config, BlockState targetState) {
        Block targetBlock = targetState.getBlock();

        if (config.outsideAllowedBlocks().contains(targetBlock)) {
            return false;
        }

        if (config.additionalBlockedBlocks().contains(targetBlock)) {
            return true;
        }

        for (TagKey<Block> blockedTag : config.blockedTags()) {
            if (targetState.is(blockedTag)) {
                return true;
            }
        }

        return false;
    }
}
