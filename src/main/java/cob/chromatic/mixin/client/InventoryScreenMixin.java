/*
 * Extends the player inventory screen with a container-book toggle next to the recipe book button,
 * plus twenty invisible slot buttons laid over the book while it is in container mode. init adds
 * these widgets and restores the open state kept in ContainerBookMemory. Both the toggle and the
 * vanilla recipe button change the mode, save the open flag and call updatePositions.
 * updatePositions recomputes the screen's left edge, moves both buttons and places, shows or hides
 * the slot grid. Each slot button asks at event time which remembered item its index maps to for
 * the current query, tab and page.
 */
package cob.chromatic.mixin.client;

import cob.chromatic.client.gui.ContainerBookButton;
import cob.chromatic.client.gui.ContainerBookSlotButton;
import cob.chromatic.client.highlight.ContainerBookHighlight;
import cob.chromatic.client.memory.ContainerBookMemory;

import java.util.List;

import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin {

    /**
     * The container-book toggle, always kept 25px to the right of the recipe book button.
     */
    @Unique
    private ContainerBookButton container_book$button;

    /**
     * The vanilla recipe book button found during init. It is repositioned together with the
     * toggle whenever leftPos changes, and is skipped if it is still null.
     */
    @Unique
    private ImageButton container_book$recipeBookButton;

    /**
     * One button per cell of the 5x4 grid. The field is null until init has run, which
     * updateSlotButtons checks before using it.
     */
    @Unique
    private ContainerBookSlotButton[] container_book$slotButtons;

    @Shadow
    protected abstract ScreenPosition getRecipeBookButtonPosition();

    @Inject(method = "init", at = @At("TAIL"))
    private void container_book$addButton(CallbackInfo ci) {
        Screen self = (Screen) (Object) this;

        // The first ImageButton child that is not the toggle is taken as the recipe book button.
        // If none is found, the field keeps its earlier value.
        for (GuiEventListener child : self.children()) {
            if (child instanceof ImageButton imageButton && !(imageButton instanceof ContainerBookButton)) {
                container_book$recipeBookButton = imageButton;
                break;
            }
        }

        ScreenPosition pos = this.getRecipeBookButtonPosition();
        container_book$button = new ContainerBookButton(pos.x() + 25, pos.y(), button -> container_book$toggleContainerBook());
        ((ScreenAccessor) this).containerBook$addRenderableWidget(container_book$button);

        // The buttons start at 0,0 and are placed by updatePositions at the end of init. Each
        // lambda captures its own final copy of the index, so a button always consults the entry
        // in the same cell.
        container_book$slotButtons = new ContainerBookSlotButton[20];
        for (int i = 0; i < 20; i++) {
            final int idx = i;
            ContainerBookSlotButton b = new ContainerBookSlotButton(
                    0, 0,
                    () -> container_book$isSlotClickable(idx),
                    () -> container_book$isSlotEnderChest(idx),
                    button -> container_book$slotPressed(idx)
            );
            container_book$slotButtons[i] = b;
            ((ScreenAccessor) this).containerBook$addRenderableWidget(b);
        }

        RecipeBookComponent<?> book = container_book$getRecipeBookComponent();
        // Reopens the book in container mode if it was left open that way. A book the game has
        // already opened is closed first, so reopening it lays it out in container mode.
        if (ContainerBookMemory.isContainerBookOpen()) {
            if (book.isVisible()) book.toggleVisibility();
            ((RecipeBookComponentModeAccessor) book).containerBook$setContainerMode(true);
            book.toggleVisibility();
        }
        // Runs on every init, so the widgets match the book's state whether or not container mode
        // was restored.
        container_book$updatePositions(book);
    }

    /**
     * Same lookup as isSlotClickable, but it also requires the entry to be an ender chest. The
     * slot button uses the result to choose its press sound.
     */
    @Unique
    private boolean container_book$isSlotEnderChest(int idx) {
        RecipeBookComponent<?> book = container_book$getRecipeBookComponent();
        if (!((RecipeBookComponentModeAccessor) book).containerBook$isContainerMode()) return false;
        if (!book.isVisible()) return false;
        RecipeBookPage page = ((RecipeBookComponentAccessor) book).containerBook$getRecipeBookPage();
        int pageIdx = ((RecipeBookPageAccessor) page).containerBook$getCurrentPage();
        int tab = ((RecipeBookComponentModeAccessor) book).containerBook$getSelectedTab();
        String query = ((RecipeBookComponentSearchAccessor) book).containerBook$getSearchBox().getValue();
        List<ContainerBookMemory.RememberedItem> pageItems = ContainerBookMemory.getPageItems(query, tab, pageIdx);
        return idx >= 0 && idx < pageItems.size() && ContainerBookMemory.isEnderChest(pageItems.get(idx).location());
    }

    @Unique
    private RecipeBookComponent<?> container_book$getRecipeBookComponent() {
        return ((AbstractRecipeBookScreenAccessor) this).containerBook$getRecipeBookComponent();
    }

    /**
     * There are three cases. An open book in container mode is closed and leaves container mode.
     * An open book in normal mode is closed and reopened in container mode. A closed book opens in
     * container mode. The saved open flag lets the next init reopen the book the same way.
     */
    @Unique
    private void container_book$toggleContainerBook() {
        RecipeBookComponent<?> book = container_book$getRecipeBookComponent();
        boolean visible = book.isVisible();

        boolean inContainerMode = ((RecipeBookComponentModeAccessor) book).containerBook$isContainerMode();

        if (visible && inContainerMode) {
            ContainerBookMemory.setContainerBookOpen(false);
            ((RecipeBookComponentModeAccessor) book).containerBook$setContainerMode(false);
            book.toggleVisibility();
            container_book$updatePositions(book);
        } else if (visible) {
            // Closing before switching mode lets the reopen lay the book out in container mode, as
            // in init.
            book.toggleVisibility(); // close
            ((RecipeBookComponentModeAccessor) book).containerBook$setContainerMode(true);
            ContainerBookMemory.setContainerBookOpen(true);
            book.toggleVisibility();
            container_book$updatePositions(book);
        } else {
            ((RecipeBookComponentModeAccessor) book).containerBook$setContainerMode(true);
            ContainerBookMemory.setContainerBookOpen(true);
            book.toggleVisibility();
            container_book$updatePositions(book);
        }
    }

    @Unique
    private void container_book$updatePositions(RecipeBookComponent<?> book) {
        // updateScreenPosition returns the container's left edge for the book's current
        // visibility. Writing it into leftPos shifts the inventory beside the book or back to the
        // centre.
        int newLeft = book.updateScreenPosition(((Screen) (Object) this).width, ((AbstractContainerScreenAccessor) this).containerBook$getImageWidth());
        ((AbstractContainerScreenAccessor) this).containerBook$setLeftPos(newLeft);

        // Read after leftPos is written, so both buttons follow the shifted screen.
        ScreenPosition pos = this.getRecipeBookButtonPosition();
        if (container_book$recipeBookButton != null) container_book$recipeBookButton.setPosition(pos.x(), pos.y());
        if (container_book$button != null) container_book$button.setPosition(pos.x() + 25, pos.y());


        container_book$updateSlotButtons(book);
    }

    @Unique
    private void container_book$updateSlotButtons(RecipeBookComponent<?> book) {
        if (container_book$slotButtons == null) return;
        boolean inContainerMode = ((RecipeBookComponentModeAccessor) book).containerBook$isContainerMode();
        // Slot buttons are visible and active only while the book is open in container mode. In
        // normal mode they never intercept clicks meant for recipes.
        boolean show = book.isVisible() && inContainerMode;

        int bookX = ((RecipeBookComponentOriginAccessor) book).containerBook$getXOrigin();
        int bookY = ((RecipeBookComponentOriginAccessor) book).containerBook$getYOrigin();
        // Lay the slot buttons out as a 5-column grid of 25px cells
        for (int i = 0; i < container_book$slotButtons.length; i++) {
            int col = i % 5;
            int row = i / 5;
            ContainerBookSlotButton b = container_book$slotButtons[i];
            // Uses the same origin offsets (11, 31) and 25px cells as the click mapping in
            // AbstractRecipeBookScreenMixin. For example, index 7 is col 2, row 1, placed at bookX
            // + 61, bookY + 56.
            b.setPosition(bookX + 11 + col * 25, bookY + 31 + row * 25);
            b.visible = show;
            b.active = show;
        }
    }

    /**
     * A cell accepts clicks only while the book is open in container mode and the current page has
     * an entry at this index, so cells past the last entry let clicks through.
     */
    @Unique
    private boolean container_book$isSlotClickable(int idx) {
        RecipeBookComponent<?> book = container_book$getRecipeBookComponent();
        if (!((RecipeBookComponentModeAccessor) book).containerBook$isContainerMode()) return false;
        if (!book.isVisible()) return false;
        RecipeBookPage page = ((RecipeBookComponentAccessor) book).containerBook$getRecipeBookPage();
        int pageIdx = ((RecipeBookPageAccessor) page).containerBook$getCurrentPage();
        int tab = ((RecipeBookComponentModeAccessor) book).containerBook$getSelectedTab();
        String query = ((RecipeBookComponentSearchAccessor) book).containerBook$getSearchBox().getValue();
        List<ContainerBookMemory.RememberedItem> pageItems = ContainerBookMemory.getPageItems(query, tab, pageIdx);
        return idx >= 0 && idx < pageItems.size();
    }

    /**
     * Resolves the entry again at press time. Out-of-range indexes do nothing, ender chests only
     * clear the highlight, and other entries close the screen once the highlight is accepted.
     */
    @Unique
    private void container_book$slotPressed(int idx) {
        RecipeBookComponent<?> book = container_book$getRecipeBookComponent();
        int tab = ((RecipeBookComponentModeAccessor) book).containerBook$getSelectedTab();
        String query = ((RecipeBookComponentSearchAccessor) book).containerBook$getSearchBox().getValue();
        RecipeBookPage page = ((RecipeBookComponentAccessor) book).containerBook$getRecipeBookPage();
        int pageIdx = ((RecipeBookPageAccessor) page).containerBook$getCurrentPage();
        List<ContainerBookMemory.RememberedItem> pageItems = ContainerBookMemory.getPageItems(query, tab, pageIdx);
        if (idx < 0 || idx >= pageItems.size()) return;
        ContainerBookMemory.RememberedItem item = pageItems.get(idx);
        if (ContainerBookMemory.isEnderChest(item.location())) {
            ContainerBookHighlight.clear();
            return;
        }
        // If the highlight is refused, the screen stays open.
        if (!ContainerBookHighlight.setHighlight(item.location())) return;
        ((RecipeBookComponentAccessor) book).containerBook$getMinecraft().gui.setScreen(null);
    }

    /**
     * Runs after vanilla has already toggled the book. If container mode was on, the mode is
     * switched off and visibility toggled once more, so pressing the recipe button while the
     * container book is open ends with the normal recipe book showing.
     */
    @Inject(method = "onRecipeBookButtonClick", at = @At("TAIL"))
    private void container_book$recipeBookClicked(CallbackInfo ci) {
        RecipeBookComponent<?> book = container_book$getRecipeBookComponent();
        boolean inContainerMode = ((RecipeBookComponentModeAccessor) book).containerBook$isContainerMode();
        if (inContainerMode) {
            ((RecipeBookComponentModeAccessor) book).containerBook$setContainerMode(false);
            ContainerBookMemory.setContainerBookOpen(false);
            book.toggleVisibility();
        }
        container_book$updatePositions(book);
    }
}
