/*
 * Adds a container mode to the recipe book panel, switched by a flag that
 * RecipeBookComponentModeAccessor lets other code read and set. While the flag is set, the filter
 * toggle is hidden and its action cancelled, and the ghost recipe overlay is not drawn. The tab
 * buttons are restacked in a column to the left of the panel after every initVisuals and
 * updateTabs. Pressing a tab stores that tab's position in the tab button list, and
 * RecipeBookPageMixin reads it back through the same accessor to choose which remembered items to
 * show. When the flag is clear, every hook returns at once and vanilla behaviour is unchanged.
 */
package cob.chromatic.mixin.client;

import cob.chromatic.client.highlight.ContainerBookHighlight;
import cob.chromatic.client.memory.ContainerBookMemory;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeBookTabButton;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RecipeBookComponent.class)
public abstract class RecipeBookComponentMixin {

    /**
     * Container mode flag, false by default, so nothing changes until it is set through
     * RecipeBookComponentModeAccessor, which refers to this field by its exact name.
     */
    @Unique private boolean container_book$containerMode;
    /**
     * Index into tabButtons of the last pressed tab, used as the item category by the page. It
     * starts at 0, the first tab, and changes only when a pressed button is found in the list.
     */
    @Unique private int container_book$selectedTab = 0;

    @Shadow @Final private List<RecipeBookTabButton> tabButtons;
    @Shadow private RecipeBookTabButton selectedTab;
    @Shadow protected CycleButton<Boolean> filterButton;
    @Shadow @Final private RecipeBookPage recipeBookPage;
    @Shadow protected Minecraft minecraft;

    /**
     * Runs at TAIL, after vanilla has built its widgets, so the rest of initVisuals cannot undo
     * the hidden filter button and the tab positions set here.
     */
    @Inject(method = "initVisuals", at = @At("TAIL"))
    private void container_book$initVisuals(CallbackInfo ci) {
        if (!this.container_book$containerMode) {
            return;
        }

        this.container_book$hideFilterButton();
        this.container_book$layoutTabs();
    }

    /**
     * Vanilla repositions tabs here, so the column layout is applied again after each update.
     */
    @Inject(method = "updateTabs", at = @At("TAIL"))
    private void container_book$updateTabs(boolean isFiltering, CallbackInfo ci) {
        if (!this.container_book$containerMode) {
            return;
        }

        this.container_book$layoutTabs();
    }

    @Inject(method = "onTabButtonPress", at = @At("TAIL"))
    private void container_book$tabPressed(Button button, CallbackInfo ci) {
        if (!this.container_book$containerMode) {
            return;
        }
        if (button instanceof RecipeBookTabButton tabButton) {
            // A button missing from the list gives -1 from indexOf, and the previous selection is
            // then kept.
            int index = this.tabButtons.indexOf(tabButton);
            if (index >= 0) {
                this.container_book$selectedTab = index;
            }
        }
    }

    /**
     * Cancelled at HEAD, so the crafting filter state cannot flip while container mode hides its
     * button.
     */
    @Inject(method = "toggleFiltering", at = @At("HEAD"), cancellable = true)
    private void container_book$disableFiltering(CallbackInfo ci) {
        if (this.container_book$containerMode) {
            ci.cancel();
        }
    }

    /**
     * Skips the ghost recipe overlay entirely, because in container mode the page shows remembered
     * items rather than a recipe being placed.
     */
    @Inject(method = "extractGhostRecipe", at = @At("HEAD"), cancellable = true)
    private void container_book$hideGhostRecipe(GuiGraphicsExtractor graphics,
                                                boolean biggerResultSlot,
                                                CallbackInfo ci) {
        if (this.container_book$containerMode) {
            ci.cancel();
        }
    }

    private void container_book$itemClicked(MouseButtonEvent event,
                                            boolean doubled,
                                            CallbackInfoReturnable<Boolean> cir) {
        if (!this.container_book$containerMode) {
            return;
        }
        if (event.button() != 0) {
            return;
        }

        int xOrigin = ((RecipeBookComponentOriginAccessor) this).containerBook$getXOrigin();
        int yOrigin = ((RecipeBookComponentOriginAccessor) this).containerBook$getYOrigin();
        int mouseX = Mth.floor(event.x());
        int mouseY = Mth.floor(event.y());

        int localX = mouseX - (xOrigin + 11);
        int localY = mouseY - (yOrigin + 31);
        if (localX < 0 || localY < 0) {
            return;
        }

        // 5x4 grid of 25px cells
        int column = localX / 25;
        int row = localY / 25;
        if (column < 0 || column >= 5 || row < 0 || row >= 4) {
            return;
        }

        int index = row * 5 + column;
        int category = this.container_book$selectedTab;
        String search = container_book$getSearch();
        int currentPage = ((RecipeBookPageAccessor) this.recipeBookPage).containerBook$getCurrentPage();
        List<ContainerBookMemory.RememberedItem> items = ContainerBookMemory.getPageItems(
                search,
                category,
                currentPage
        );
        if (index >= items.size()) {
            return;
        }

        ContainerBookMemory.RememberedItem clickedItem = items.get(index);

        this.minecraft.getSoundManager().play(
                SimpleSoundInstance.forUI(
                        SoundEvents.UI_BUTTON_CLICK, 1.0F));

        if (!ContainerBookHighlight.setHighlight(clickedItem.location())) {
            cir.setReturnValue(true);
            return;
        }
        this.minecraft.gui.setScreen(null);
        cir.setReturnValue(true);
    }

    @Unique
    private void container_book$hideFilterButton() {
        // The filter button can be null, hence the check. Only its visibility is changed here.
        if (this.filterButton != null) {
            this.filterButton.visible = false;
        }
    }

    /**
     * Stacks every tab in one column 30px left of the panel origin, starting at yOrigin + 3 and
     * spaced 27px apart. It also makes each tab visible, including tabs vanilla had hidden. For
     * example, the third tab (index 2) lands at (xOrigin - 30, yOrigin + 57). An empty list
     * returns before the origin invokers are called.
     */
    @Unique
    private void container_book$layoutTabs() {
        if (this.tabButtons.isEmpty()) {
            return;
        }

        int xOrigin = ((RecipeBookComponentOriginAccessor) this).containerBook$getXOrigin();
        int yOrigin = ((RecipeBookComponentOriginAccessor) this).containerBook$getYOrigin();

        for (int index = 0; index < this.tabButtons.size(); index++) {
            RecipeBookTabButton tabButton = this.tabButtons.get(index);
            tabButton.visible = true;
            tabButton.setPosition(xOrigin - 30, yOrigin + 3 + index * 27);
        }
    }

    @Unique
    private String container_book$getSearch() {
        // Returns the search box text exactly as typed, with no trimming or case change here.
        return ((RecipeBookComponentSearchAccessor) this).containerBook$getSearchBox().getValue();
    }
}
