// Stand-in for Minecraft's button sprites: one normally, one under the mouse.
package net.minecraft.client.gui.components;

import net.minecraft.resources.Identifier;

public record WidgetSprites(Identifier enabled, Identifier enabledFocused) {
    public Identifier get(boolean hovered) {
        return hovered ? enabledFocused : enabled;
    }
}
