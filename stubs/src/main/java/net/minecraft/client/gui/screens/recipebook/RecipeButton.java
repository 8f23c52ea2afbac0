// Stand-in for Minecraft's recipe button; the stand-in knows no recipes, so none is ever shown.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class RecipeButton extends AbstractWidget {
    private static final Identifier SLOT = Identifier.withDefaultNamespace("recipe_book/slot_craftable");

    public RecipeButton() {
        super(0, 0, 25, 25, Component.empty());
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Always the craftable slot, no item; the game also draws the result item.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT, getX(), getY(), width, height);
    }
}
