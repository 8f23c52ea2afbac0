// Stand-in for Minecraft's recipe book category tab.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class RecipeBookTabButton extends Button {
    private static final Identifier SPRITE = Identifier.withDefaultNamespace("recipe_book/tab");

    public RecipeBookTabButton(Component category, OnPress onPress) {
        super(0, 0, 35, 27, category, onPress, DEFAULT_NARRATION);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SPRITE, getX(), getY(), width, height);
        // Draws the name as text; the game shows item icons and a selected-tab sprite.
        graphics.text(Minecraft.getInstance().font, message, getX() + 4, getY() + 9, 0xFFFFFFFF);
    }
}
