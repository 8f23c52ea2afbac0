// Stand-in for Minecraft's text field: takes typed text and backspace while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return active && event.button() == 0 && isMouseOver(event.x(), event.y());
    }

    @Override
    public boolean charTyped(String text) {
        if (!isFocused()) return false;
        setValue(value + text);
        return true;
    }

    @Override
    public boolean keyPressed(int key) {
        // Only Backspace at the end of the text is handled in this stub; Minecraft's field also
        // has a cursor, selection, Delete, arrow keys and other editing keys.
        if (!isFocused() || key != KEY_BACKSPACE || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        graphics.text(Minecraft.getInstance().font, Component.literal(value + (isFocused() ? "_" : "")), getX() + 4, getY() + (height - 8) / 2, 0xFFE0E0E0);
    }
}
