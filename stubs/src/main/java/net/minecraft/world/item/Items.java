// Stand-in for Minecraft's items: a small set of plain items, a block item for every block, and the
// tags the container book's categories read (armour, tools, rails, wooden buttons and plates).
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private static final String[] PLAIN = {
        "diamond", "emerald", "coal", "iron_ingot", "gold_ingot", "redstone", "stick", "string", "apple",
        "bread", "bone", "feather", "gunpowder", "leather", "paper", "book", "egg", "wheat", "sugar", "flint",
        "arrow", "repeater", "comparator", "iron_sword", "diamond_sword", "iron_pickaxe", "diamond_pickaxe",
        "iron_axe", "iron_shovel", "iron_hoe", "iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots"
    };
    private static final Map<String, TagKey<Item>> TAG_SUFFIXES = Map.ofEntries(
        Map.entry("_helmet", ItemTags.HEAD_ARMOR), Map.entry("_chestplate", ItemTags.CHEST_ARMOR),
        Map.entry("_leggings", ItemTags.LEG_ARMOR), Map.entry("_boots", ItemTags.FOOT_ARMOR),
        Map.entry("_sword", ItemTags.SWORDS), Map.entry("_axe", ItemTags.AXES), Map.entry("_hoe", ItemTags.HOES),
        Map.entry("_pickaxe", ItemTags.PICKAXES), Map.entry("_shovel", ItemTags.SHOVELS), Map.entry("rail", ItemTags.RAILS),
        Map.entry("oak_button", ItemTags.WOODEN_BUTTONS), Map.entry("oak_pressure_plate", ItemTags.WOODEN_PRESSURE_PLATES)
    );

    static {
        for (String path : PLAIN) register(path, new Item());
        for (Block block : Blocks.all()) {
            if (block != Blocks.AIR) register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem());
        }
    }

    private Items() {
    }

    /** Called once at start, so every item is registered before the game looks one up. */
    public static void bootstrap() {
    }

    private static void register(String path, Item item) {
        Set<TagKey<Item>> tags = new HashSet<>();
        TAG_SUFFIXES.forEach((suffix, tag) -> {
            if (path.endsWith(suffix)) tags.add(tag);
        });
        item.holder = BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(path), new Holder.Reference<>(item, tags));
    }
}
