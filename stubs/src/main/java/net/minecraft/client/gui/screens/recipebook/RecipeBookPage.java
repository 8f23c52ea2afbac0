// Stand-in for Minecraft's recipe book page: a 5x4 grid of recipe buttons, page arrows and a
// "page / pages" counter. The stand-in knows no recipes, so it has one page with no button shown.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class RecipeBookPage {
    private static final WidgetSprites FORWARD = new WidgetSprites(
            Identifier.withDefaultNamespace("recipe_book/page_forward"), Identifier.withDefaultNamespace("recipe_book/page_forward_highlighted"));
    private static final WidgetSprites BACKWARD = new WidgetSprites(
            Identifier.withDefaultNamespace("recipe_book/page_backward"), Identifier.withDefaultNamespace("recipe_book/page_backward_highlighted"));

    private final RecipeBookComponent<?> parent;
    private final Minecraft minecraft;
    private final List<RecipeButton> buttons = new ArrayList<>();
    private ImageButton forwardButton;
    private ImageButton backButton;
    private int currentPage;
    private int totalPages;

    public RecipeBookPage(RecipeBookComponent<?> parent, Minecraft minecraft) {
        this.parent = parent;
        this.minecraft = minecraft;
        for (int i = 0; i < 20; i++) buttons.add(new RecipeButton());
    }

    public void init(int xOrigin, int yOrigin) {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setPosition(xOrigin + 11 + 25 * (i % 5), yOrigin + 31 + 25 * (i / 5));
        }
        forwardButton = new ImageButton(xOrigin + 93, yOrigin + 137, 12, 17, FORWARD, button -> { }, Component.literal("Next Page"));
        backButton = new ImageButton(xOrigin + 38, yOrigin + 137, 12, 17, BACKWARD, button -> { }, Component.literal("Previous Page"));
        currentPage = 0;
        totalPages = 1;
        updateButtonsForPage();
        updateArrowButtons();
    }

    /** Shows a button for each recipe on the current page: none, as no recipe is known. */
    private void updateButtonsForPage() {
        for (RecipeButton button : buttons) button.visible = false;
    }

    private void updateArrowButtons() {
        forwardButton.visible = totalPages > 1 && currentPage < totalPages - 1;
        backButton.visible = totalPages > 1 && currentPage > 0;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int xOrigin, int yOrigin, int mouseX, int mouseY, float partialTick) {
        for (RecipeButton button : buttons) button.extractRenderState(graphics, mouseX, mouseY, partialTick);
        forwardButton.extractRenderState(graphics, mouseX, mouseY, partialTick);
        backButton.extractRenderState(graphics, mouseX, mouseY, partialTick);
        if (totalPages > 1) {
            Component pageText = Component.literal((currentPage + 1) + "/" + totalPages);
            graphics.text(minecraft.font, pageText, xOrigin + 73 - minecraft.font.width(pageText) / 2, yOrigin + 141, 0xFFFFFFFF);
        }
    }

    /** The hovered recipe's tooltip; no recipe button is ever shown. */
    public void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    }

    public boolean mouseClicked(MouseButtonEvent event, int xOrigin, int yOrigin, int width, int height, boolean doubleClick) {
        if (forwardButton.mouseClicked(event, doubleClick)) {
            currentPage++;
        } else if (backButton.mouseClicked(event, doubleClick)) {
            currentPage--;
        } else {
            for (RecipeButton button : buttons) {
                // Only reports the click; the game also remembers the clicked recipe so the book
                // can place it.
                if (button.mouseClicked(event, doubleClick)) return true;
            }
            return false;
        }
        updateButtonsForPage();
        updateArrowButtons();
        return true;
    }
}
