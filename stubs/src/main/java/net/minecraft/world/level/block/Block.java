// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final ResourceLocation id;
    private final BlockState defaultBlockState;

    public Block(ResourceLocation id, List<TagKey<Block>> tags) {
        this.id = id;
        this.defaultBlockState = new BlockState(this, tags);
    }

    /** The default state of a registered vanilla block, by its path. */
    public static BlockState byName(String name) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.tryParse(name)).defaultBlockState();
    }

    public BlockState defaultBlockState() {
        return defaultBlockState;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
