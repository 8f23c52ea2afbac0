// Stand-in for Minecraft's GUI drawing: records what is drawn, one line each, so the stand-in
// client can print it. A texture or sprite outside the minecraft namespace that is not on the
// class path is marked missing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final List<String> lines = new ArrayList<>();
    private final List<String> tooltip = new ArrayList<>();

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        lines.add("texture " + texture + " " + x + "," + y + " " + width + "x" + height + missing(texture, texture.getPath()));
    }

    public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height) {
        lines.add("sprite " + sprite + " " + x + "," + y + " " + width + "x" + height + missing(sprite, "textures/gui/sprites/" + sprite.getPath() + ".png"));
    }

    public void item(ItemStack stack, int x, int y) {
        lines.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " \"" + stack.getHoverName().getString() + "\" " + x + "," + y);
    }

    /** The count, drawn over the item when it is not 1. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() != 1) lines.add("count " + stack.getCount() + " " + x + "," + y);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        lines.add("text \"" + text.getString() + "\" " + x + "," + y + String.format(" #%08X", color));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add("fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + String.format(" #%08X", color));
    }

    public void setTooltipForNextFrame(Font font, List<Component> text, Optional<?> image, int x, int y) {
        tooltip.clear();
        tooltip.add("tooltip " + x + "," + y + ":");
        for (Component line : text) tooltip.add("  | " + line.getString());
    }

    /** What was drawn, the tooltip last as it is drawn over everything. */
    public List<String> lines() {
        List<String> all = new ArrayList<>(lines);
        all.addAll(tooltip);
        return all;
    }

    private static String missing(Identifier id, String path) {
        if (id.getNamespace().equals("minecraft")) return "";
        return ClassLoader.getSystemResource("assets/" + id.getNamespace() + "/" + path) == null ? " MISSING" : "";
    }
}
