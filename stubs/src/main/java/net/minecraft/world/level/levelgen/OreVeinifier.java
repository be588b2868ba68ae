// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.levelgen;

import java.util.List;

import net.minecraft.world.level.block.Block;

public final class OreVeinifier {
    private OreVeinifier() {
    }

    /**
     * A plain vanilla filler: a fixed pattern of block coordinates gives copper veins at y >= 0 and
     * iron veins below (ore, raw block, filler stone), and null elsewhere.
     */
    protected static NoiseChunk.BlockStateFiller create(
        DensityFunction veinToggle,
        DensityFunction veinRidged,
        DensityFunction veinGap,
        PositionalRandomFactory random
    ) {
        return context -> {
            int slot = Math.floorMod(3 * context.blockX() + 5 * context.blockZ(), 8);
            List<String> vein = context.blockY() >= 0
                ? List.of("copper_ore", "raw_copper_block", "granite")
                : List.of("deepslate_iron_ore", "raw_iron_block", "tuff");
            return slot < vein.size() ? Block.byName(vein.get(slot)) : null;
        };
    }
}
