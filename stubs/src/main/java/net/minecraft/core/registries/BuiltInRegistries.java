// Stand-in for Minecraft 1.21.1 (not served): only what the mod and the stand-in host call.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /** A handful of vanilla blocks; c:ores is carried by every *_ore block and by ancient_debris. */
    public static final Registry<Block> BLOCK = new Registry<>();

    static {
        TagKey<Block> ores = TagKey.create(Registries.BLOCK, ResourceLocation.tryParse("c:ores"));
        for (String name : List.of("stone", "deepslate", "netherrack", "end_stone", "granite", "tuff", "coal_ore",
            "iron_ore", "deepslate_iron_ore", "raw_iron_block", "copper_ore", "raw_copper_block", "diamond_ore",
            "deepslate_diamond_ore", "nether_gold_ore", "nether_quartz_ore", "ancient_debris")) {
            boolean ore = name.endsWith("_ore") || name.equals("ancient_debris");
            ResourceLocation id = ResourceLocation.tryParse(name);
            BLOCK.register(id, new Block(id, ore ? List.of(ores) : List.of()));
        }
    }

    private BuiltInRegistries() {
    }
}
