// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;
    private final List<TagKey<Block>> tags;

    public BlockState(Block block, List<TagKey<Block>> tags) {
        this.block = block;
        this.tags = tags;
    }

    public Block getBlock() {
        return block;
    }

    /** True when the block carries the tag. */
    public boolean is(TagKey<Block> tag) {
        return tags.contains(tag);
    }
}
