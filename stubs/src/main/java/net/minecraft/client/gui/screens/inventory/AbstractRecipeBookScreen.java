// Stand-in for Minecraft's container screen with a recipe book: the recipe book button, the book
// asked first about clicks, and the book drawn with its tooltip.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractRecipeBookScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    private final RecipeBookComponent<?> recipeBookComponent;

    protected AbstractRecipeBookScreen(T menu, RecipeBookComponent<?> recipeBookComponent, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.recipeBookComponent = recipeBookComponent;
    }

    @Override
    protected void init() {
        super.init();
        // No narrow-width flag is passed; the game tells the book whether the screen is too
        // narrow, so the book can overlap the inventory instead of pushing it aside.
        recipeBookComponent.init(width, height, minecraft);
        leftPos = recipeBookComponent.updateScreenPosition(width, imageWidth);
        ScreenPosition pos = getRecipeBookButtonPosition();
        addRenderableWidget(new ImageButton(pos.x(), pos.y(), 20, 18, RecipeBookComponent.RECIPE_BUTTON_SPRITES, button -> {
            recipeBookComponent.toggleVisibility();
            leftPos = recipeBookComponent.updateScreenPosition(width, imageWidth);
            ScreenPosition moved = getRecipeBookButtonPosition();
            button.setPosition(moved.x(), moved.y());
            onRecipeBookButtonClick();
        }, Component.literal("Recipe Book")));
    }

    protected abstract ScreenPosition getRecipeBookButtonPosition();

    protected void onRecipeBookButtonClick() {
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (recipeBookComponent.mouseClicked(event, doubleClick)) {
            setFocused(recipeBookComponent);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        recipeBookComponent.extractRenderState(graphics, mouseX, mouseY, partialTick);
        recipeBookComponent.extractGhostRecipe(graphics, false);
        recipeBookComponent.extractTooltip(graphics, mouseX, mouseY);
    }
}
