// Stand-in for Minecraft's GUI input listener: clicks, typed text and keys.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.MouseButtonEvent;

public interface GuiEventListener {
    int KEY_ESCAPE = 256;
    int KEY_BACKSPACE = 259;

    default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }

    default boolean charTyped(String text) {
        return false;
    }

    default boolean keyPressed(int key) {
        return false;
    }

    default void setFocused(boolean focused) {
    }
}
