// Stand-in for Minecraft's recipe book panel: starts closed on each new screen; opening it builds
// the search box, the filter button, the five crafting tabs and the page. The stand-in knows no
// recipes, so only the first tab shows and the page is empty.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipeBookComponent<T extends AbstractContainerMenu> implements GuiEventListener {
    public static final WidgetSprites RECIPE_BUTTON_SPRITES = new WidgetSprites(
            Identifier.withDefaultNamespace("recipe_book/button"), Identifier.withDefaultNamespace("recipe_book/button_highlighted"));
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("textures/gui/recipe_book.png");
    private static final String[] TABS = {"All", "Equipment", "Building", "Misc", "Redstone"};

    protected Minecraft minecraft = Minecraft.getInstance();
    private final RecipeBookPage recipeBookPage = new RecipeBookPage(this, minecraft);
    private final List<RecipeBookTabButton> tabButtons = new ArrayList<>();
    private RecipeBookTabButton selectedTab;
    protected CycleButton<Boolean> filterButton;
    private EditBox searchBox;
    private int width;
    private int height;
    private boolean visible;
    private boolean filtering;

    public void init(int width, int height, Minecraft minecraft) {
        this.width = width;
        this.height = height;
        this.minecraft = minecraft;
        // Always closed here; the game restores the open state saved in the player's recipe book.
        this.visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public void toggleVisibility() {
        // Only flips the flag; the game also saves the new state and sends it to the server.
        visible = !visible;
        if (visible) initVisuals();
    }

    /** Where the screen's left edge goes: moved right while the book is open beside it. */
    public int updateScreenPosition(int width, int imageWidth) {
        return visible ? (width - imageWidth) / 2 + 77 : (width - imageWidth) / 2;
    }

    protected int getXOrigin() {
        // The 86-pixel shift is fixed here; the game drops it when the screen is too narrow.
        return (width - 147) / 2 - 86;
    }

    protected int getYOrigin() {
        return (height - 166) / 2;
    }

    private void initVisuals() {
        int x = getXOrigin();
        int y = getYOrigin();
        String search = searchBox == null ? "" : searchBox.getValue();
        searchBox = new EditBox(minecraft.font, x + 25, y + 13, 81, 14, Component.literal("Search"));
        searchBox.setValue(search);
        filterButton = new CycleButton<>(x + 110, y + 12, 26, 16, filterLabel(), button -> toggleFiltering());
        tabButtons.clear();
        for (String tab : TABS) tabButtons.add(new RecipeBookTabButton(Component.literal(tab), this::onTabButtonPress));
        selectedTab = tabButtons.get(0);
        recipeBookPage.init(x, y);
        updateTabs(filtering);
    }

    /** Shows the tabs that have recipes, in one column left of the panel. */
    private void updateTabs(boolean isFiltering) {
        int shown = 0;
        for (RecipeBookTabButton tab : tabButtons) {
            // Ignores isFiltering; the game shows each tab whose category has recipes, only
            // craftable ones while filtering.
            tab.visible = tab == tabButtons.get(0);
            if (tab.visible) tab.setPosition(getXOrigin() - 30, getYOrigin() + 3 + 27 * shown++);
        }
    }

    private void onTabButtonPress(Button button) {
        selectedTab = (RecipeBookTabButton) button;
    }

    private void toggleFiltering() {
        // The game also saves this setting and refreshes the recipes; here only the label and tabs
        // change.
        filtering = !filtering;
        filterButton.setMessage(filterLabel());
        updateTabs(filtering);
    }

    private Component filterLabel() {
        return Component.literal(filtering ? "Craftable" : "All");
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!visible) return false;
        searchBox.setFocused(searchBox.mouseClicked(event, doubleClick));
        if (searchBox.isFocused()) return true;
        if (filterButton.mouseClicked(event, doubleClick)) return true;
        for (RecipeBookTabButton tab : tabButtons) {
            if (tab.visible && tab.mouseClicked(event, doubleClick)) return true;
        }
        return recipeBookPage.mouseClicked(event, getXOrigin(), getYOrigin(), 147, 166, doubleClick);
    }

    @Override
    public boolean charTyped(String text) {
        return visible && searchBox.charTyped(text);
    }

    @Override
    public boolean keyPressed(int key) {
        return visible && searchBox.keyPressed(key);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        int x = getXOrigin();
        int y = getYOrigin();
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, x, y, 1, 1, 147, 166, 256, 256);
        searchBox.extractRenderState(graphics, mouseX, mouseY, partialTick);
        for (RecipeBookTabButton tab : tabButtons) tab.extractRenderState(graphics, mouseX, mouseY, partialTick);
        filterButton.extractRenderState(graphics, mouseX, mouseY, partialTick);
        recipeBookPage.extractRenderState(graphics, x, y, mouseX, mouseY, partialTick);
    }

    /** Draws the recipe that would be placed in the grid; the stand-in places none. */
    public void extractGhostRecipe(GuiGraphicsExtractor graphics, boolean biggerResultSlot) {
    }

    public void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (visible) recipeBookPage.extractTooltip(graphics, mouseX, mouseY);
    }
}
