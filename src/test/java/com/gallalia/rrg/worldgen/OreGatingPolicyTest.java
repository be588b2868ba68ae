/*
 * Exercises OreGatingPolicy's decisions with a fixed overworld gate centred at 0, 0 with range 100
 * that blocks diamond_ore inside, plus one config with an ore tag, a block list and an outside
 * allow list. blocksFeature wraps block names into an OreConfiguration at y 0.
 */
package com.gallalia.rrg.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalia.rrg.Config;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

import org.junit.jupiter.api.Test;

class OreGatingPolicyTest {
    private static final ResolvedOreGate GATE = new ResolvedOreGate(Level.OVERWORLD, 0, 0, 100, Set.of(block("diamond_ore")));

    /** Tag c:ores, coal_ore and raw_iron_block on the block list, coal_ore and iron_ore allowed outside. */
    private static final Config.ResolvedConfig CONFIG = new Config.ResolvedConfig(
        Map.of(),
        Set.of(TagKey.create(Registries.BLOCK, ResourceLocation.tryParse("c:ores"))),
        Set.of(block("coal_ore"), block("raw_iron_block")),
        Set.of(block("coal_ore"), block("iron_ore"))
    );

    private static Block block(String name) {
        return Block.byName(name).getBlock();
    }

    private static boolean blocksFeature(int x, int z, String... targets) {
        OreConfiguration ore = new OreConfiguration(Arrays.stream(targets)
            .map(target -> new OreConfiguration.TargetBlockState(Block.byName(target))).toList());
        return OreGatingPolicy.shouldBlockOreFeature(CONFIG, GATE, new BlockPos(x, 0, z), ore);
    }

    @Test
    void theSquareEdgeIsInclusive() {
        // The corner 100, -100 lies about 141 blocks from the centre yet is allowed, so the gate
        // is a square with inclusive edges, not a circle.
        assertFalse(OreGatingPolicy.shouldBlockOreVein(GATE, 100, -100));
        assertTrue(OreGatingPolicy.shouldBlockOreVein(GATE, 101, 0));
        assertTrue(OreGatingPolicy.shouldBlockOreVein(GATE, 0, -101));
        assertFalse(blocksFeature(-100, 100, "copper_ore"));
        assertTrue(blocksFeature(-101, 100, "copper_ore"));
    }

    @Test
    void outsideTheAllowListWinsOverTheBlockListAndTags() {
        // At x 500, outside: coal is on the block list but allowed, iron carries c:ores but is
        // allowed, raw_iron_block is listed and not allowed, and granite has neither the tag nor a
        // listing.
        assertFalse(blocksFeature(500, 0, "coal_ore"));
        assertFalse(blocksFeature(500, 0, "iron_ore"));
        assertTrue(blocksFeature(500, 0, "raw_iron_block"));
        // Allowed iron does not save the feature, because copper's ore tag blocks all of it.
        assertTrue(blocksFeature(500, 0, "iron_ore", "copper_ore"));
        assertFalse(blocksFeature(500, 0, "granite"));
    }

    @Test
    void insideOnlyTheInsideBlockedBlocksAreBlocked() {
        // Inside, the list and the tag are ignored; only the inside-blocked diamond blocks the
        // whole feature that contains it.
        assertFalse(blocksFeature(0, 0, "raw_iron_block", "copper_ore"));
        assertTrue(blocksFeature(0, 0, "iron_ore", "diamond_ore"));
        assertTrue(OreGatingPolicy.shouldBlockInsideOreVeinResult(GATE, Block.byName("diamond_ore")));
        assertFalse(OreGatingPolicy.shouldBlockInsideOreVeinResult(GATE, Block.byName("copper_ore")));
        // A null vein result has no block to block.
        assertFalse(OreGatingPolicy.shouldBlockInsideOreVeinResult(GATE, null));
    }
}
