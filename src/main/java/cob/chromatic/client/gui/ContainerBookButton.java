/*
 * A 20x18 button framed with the recipe book button's sprites, with a 16x16 icon painted over the
 * frame. The superclass draws the frame first, so the icon drawn afterwards lands on top of it.
 */
package cob.chromatic.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ContainerBookButton extends ImageButton {
    private static final Identifier ICON_TEXTURE =
            Identifier.fromNamespaceAndPath("container_book", "textures/gui/container_book.png");

    public ContainerBookButton(int x, int y, OnPress onPress) {
        super(x, y, 20, 18, RecipeBookComponent.RECIPE_BUTTON_SPRITES, onPress, Component.translatable("container_book.button"));
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractContents(graphics, mouseX, mouseY, partialTick);
        // An x offset of 2 centres the 16-wide icon in the 20-wide frame, since (20 - 16) / 2 = 2.
        // The last four arguments use the whole 16x16 texture as a single region.
        graphics.blit(RenderPipelines.GUI_TEXTURED, ICON_TEXTURE, this.getX() + 2, this.getY() + 1, 0, 0, 16, 16, 16, 16);
    }
}
