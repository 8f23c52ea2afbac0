// Stand-in for Minecraft's item: its registry holder (with tags) and its English name.
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Item {
    Holder.Reference<Item> holder;

    public Holder.Reference<Item> builtInRegistryHolder() {
        return holder;
    }

    public Component getName() {
        return Component.literal(englishName(BuiltInRegistries.ITEM.getKey(this)));
    }

    /** The stand-in's English names come from the id: minecraft:iron_sword is "Iron Sword". */
    public static String englishName(Identifier id) {
        StringBuilder name = new StringBuilder();
        for (String word : id.getPath().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return name.toString();
    }
}
