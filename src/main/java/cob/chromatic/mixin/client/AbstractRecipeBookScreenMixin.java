/*
 * Intercepts left clicks on recipe-book screens before vanilla handles them and, while the book is
 * in container mode, maps the cursor onto a 5x4 grid of 25px cells. The cell index selects an
 * entry from the remembered items for the current search query, tab and page. Ender chest entries
 * only play a sound and clear the highlight. Other entries try to start a highlight in the world
 * and close the screen on success. Any click on a filled cell is consumed through the return
 * value, so the vanilla book never sees it.
 */
package cob.chromatic.mixin.client;

import cob.chromatic.client.highlight.ContainerBookHighlight;
import cob.chromatic.client.memory.ContainerBookMemory;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractRecipeBookScreen.class)
public abstract class AbstractRecipeBookScreenMixin {

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void container_book$handleItemClick(MouseButtonEvent click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        if (click.button() != 0) {
            return;
        }

        RecipeBookComponent<?> book = ((AbstractRecipeBookScreenAccessor) this).containerBook$getRecipeBookComponent();

        if (!((RecipeBookComponentModeAccessor) book).containerBook$isContainerMode()) {
            return;
        }

        int bookX = ((RecipeBookComponentOriginAccessor) book).containerBook$getXOrigin();
        int bookY = ((RecipeBookComponentOriginAccessor) book).containerBook$getYOrigin();

        int mx = Mth.floor(click.x());
        int my = Mth.floor(click.y());

        // Map the click onto the 5x4 grid of 25px slots inside the book
        int localX = mx - (bookX + 11);
        int localY = my - (bookY + 31);
        // This check is needed because Java division truncates toward zero: without it, localX =
        // -10 would give col 0 and land in the first column.
        if (localX < 0 || localY < 0) return;

        // Example: a click 60px right of and 30px below the grid's corner gives col 2, row 1, so
        // idx = 1 * 5 + 2 = 7.
        int col = localX / 25;
        int row = localY / 25;
        if (col < 0 || col >= 5 || row < 0 || row >= 4) return;

        int subX = localX % 25;
        int subY = localY % 25;
        if (subX < 0 || subX >= 25 || subY < 0 || subY >= 25) return;

        int idx = row * 5 + col;

        int tab = ((RecipeBookComponentModeAccessor) book).containerBook$getSelectedTab();
        String query = ((RecipeBookComponentSearchAccessor) book).containerBook$getSearchBox().getValue();
        RecipeBookPage page = ((RecipeBookComponentAccessor) book).containerBook$getRecipeBookPage();
        int currentPage = ((RecipeBookPageAccessor) page).containerBook$getCurrentPage();
        List<ContainerBookMemory.RememberedItem> pageItems = ContainerBookMemory.getPageItems(query, tab, currentPage);

        // On a partly filled page, clicks on empty cells are not consumed and go on to vanilla.
        if (idx >= pageItems.size()) return;

        ContainerBookMemory.RememberedItem item = pageItems.get(idx);

        Minecraft minecraft = ((RecipeBookComponentAccessor) book).containerBook$getMinecraft();
        // An ender chest entry consumes the click without highlighting anything, and any existing
        // highlight is dropped.
        if (ContainerBookMemory.isEnderChest(item.location())) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.ENDER_CHEST_OPEN, 1.0F));
            ContainerBookHighlight.clear();
            cir.setReturnValue(true);
            return;
        } else {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }

        // If the highlight is refused, the screen stays open but the click is still consumed.
        if (!ContainerBookHighlight.setHighlight(item.location())) {
            cir.setReturnValue(true);
            return;
        }
        // Closing the screen lets the player see the outline in the world.
        minecraft.gui.setScreen(null);
        cir.setReturnValue(true);
    }
}
