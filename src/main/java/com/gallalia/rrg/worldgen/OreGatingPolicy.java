/*
 * Holds the gating rules, where a gate is a square of half-width range around its center,
 * inclusive on every edge. Inside the square an ore feature is blocked if any target is in the
 * gate's inside-blocked set; outside it, if any target matches the config's outside lists. Ore
 * veins are blocked anywhere outside the square, and inside only per result block.
 */
package com.gallalia.rrg.worldgen;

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

    public static boolean shouldBlockOreFeature(
        Config.ResolvedConfig config,
        ResolvedOreGate gate,
        BlockPos origin,
        OreConfiguration oreConfiguration
    ) {
        // Example: center (0,0), range 100: an origin at x=100 is inside and uses the gate's set,
        // while x=101 is outside and uses the config-wide rules.
        return isInsideInclusiveSquare(gate, origin)
            ? containsInsideBlockedTarget(gate, oreConfiguration)
            : containsOutsideBlockedTarget(config, oreConfiguration);
    }

    public static boolean shouldBlockOreVein(ResolvedOreGate gate, int x, int z) {
        return !isInsideInclusiveSquare(gate, x, z);
    }

    public static boolean shouldBlockInsideOreVeinResult(ResolvedOreGate gate, BlockState state) {
        // A null vein result state is never blocked.
        return state != null && isInsideBlockedBlock(gate, state.getBlock());
    }

    private static boolean isInsideInclusiveSquare(ResolvedOreGate gate, BlockPos origin) {
        return isInsideInclusiveSquare(gate, origin.getX(), origin.getZ());
    }

    private static boolean isInsideInclusiveSquare(ResolvedOreGate gate, int x, int z) {
        // Widening to long stops center ± range from overflowing; a center clamped to
        // Integer.MAX_VALUE plus range 100 would otherwise wrap negative and leave the square
        // empty.
        long minX = (long) gate.centerX() - gate.range();
        long maxX = (long) gate.centerX() + gate.range();
        long minZ = (long) gate.centerZ() - gate.range();
        long maxZ = (long) gate.centerZ() + gate.range();

        return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
    }

    private static boolean containsInsideBlockedTarget(ResolvedOreGate gate, OreConfiguration oreConfiguration) {
        // One matching target blocks the whole feature, even when its other targets are allowed.
        for (OreConfiguration.TargetBlockState targetBlockState : oreConfiguration.targetStates) {
            if (isInsideBlockedBlock(gate, targetBlockState.state.getBlock())) {
                return true;
            }
        }

        return false;
    }

    private static boolean containsOutsideBlockedTarget(
        Config.ResolvedConfig config,
        OreConfiguration oreConfiguration
    ) {
        for (OreConfiguration.TargetBlockState targetBlockState : oreConfiguration.targetStates) {
            if (isOutsideBlockedTarget(config, targetBlockState.state)) {
                return true;
            }
        }

        return false;
    }

    static boolean isInsideBlockedBlock(ResolvedOreGate gate, Block targetBlock) {
        return gate.insideBlockedBlocks().contains(targetBlock);
    }

    private static boolean isOutsideBlockedTarget(Config.ResolvedConfig config, BlockState targetState) {
        Block targetBlock = targetState.getBlock();
        // An outside-allowed block is never blocked, even when it is also listed as blocked or
        // matches a blocked tag; explicit blocks are checked before tags.
        if (config.outsideAllowedBlocks().contains(targetBlock)) {
            return false;
        }

        if (isOutsideExplicitlyBlockedBlock(config, targetBlock)) {
            return true;
        }

        for (TagKey<Block> blockedTag : config.blockedTags()) {
            if (targetState.is(blockedTag)) {
                return true;
            }
        }

        return false;
    }

    static boolean isOutsideExplicitlyBlockedBlock(Config.ResolvedConfig config, Block targetBlock) {
        // The allow check is repeated here, so direct callers get the same precedence as
        // isOutsideBlockedTarget.
        return !config.outsideAllowedBlocks().contains(targetBlock)
            && config.additionalBlockedBlocks().contains(targetBlock);
    }
}
