/*
 * Replaces the recipe page's contents with remembered container items whenever the parent
 * component is in container mode. Vanilla recipe buttons are hidden after each page update. The
 * render, click and tooltip hooks then skip vanilla's work and instead query ContainerBookMemory
 * with the parent's selected tab, its search text and the current page, placing the results in
 * rows of five 25px cells. syncPagination keeps currentPage and totalPages in step with that query
 * and moves back to the first page when the search or tab changes; it runs before rendering,
 * before tooltips and after vanilla updates the arrow buttons. Clicking an item asks
 * ContainerBookHighlight to mark its location.
 */
package cob.chromatic.mixin.client;

import cob.chromatic.client.highlight.ContainerBookHighlight;
import cob.chromatic.client.memory.ContainerBookMemory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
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

@Mixin(RecipeBookPage.class)
public abstract class RecipeBookPageMixin {

    /**
     * Slot backgrounds: the vanilla craftable and uncraftable sprites mark items inside and
     * outside render distance, and the mod's own sprite marks ender chest items.
     */
    @Unique private static final Identifier SLOT_REGULAR =
            Identifier.withDefaultNamespace("recipe_book/slot_craftable");
    @Unique private static final Identifier SLOT_OUT_OF_RANGE =
            Identifier.withDefaultNamespace("recipe_book/slot_uncraftable");
    @Unique private static final Identifier SLOT_ENDER_CHEST =
            Identifier.fromNamespaceAndPath("container_book", "recipe_book/slot_enderchest");

    /**
     * Search text and tab seen at the last sync. Because the tab starts at -1, which differs from
     * the initial tab 0, the first sync resets currentPage to 0.
     */
    @Unique private String container_book$lastSearch = "";
    @Unique private int container_book$lastTab = -1;

    @Shadow @Final private RecipeBookComponent<?> parent;
    @Shadow @Final private Minecraft minecraft;
    @Shadow @Final private List<RecipeButton> buttons;
    @Shadow private ImageButton forwardButton;
    @Shadow private ImageButton backButton;
    /**
     * Vanilla's paging state. In container mode, syncPagination recomputes totalPages from the
     * remembered items and clamps currentPage to fit.
     */
    @Shadow private int currentPage;
    @Shadow private int totalPages;

    /**
     * Runs after vanilla fills the buttons for a page, so the recipe buttons stay hidden after
     * every page change.
     */
    @Inject(method = "updateButtonsForPage", at = @At("TAIL"))
    private void container_book$hideVanillaRecipeButtons(CallbackInfo ci) {
        if (!((RecipeBookComponentModeAccessor) this.parent).containerBook$isContainerMode()) {
            return;
        }
        for (RecipeButton button : this.buttons) {
            button.visible = false;
        }
    }

    /**
     * Draws the whole page itself and then cancels vanilla rendering, so only the item grid, the
     * arrow buttons and the page counter appear.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void container_book$render(GuiGraphicsExtractor graphicsExtractor,
                                       int xOrigin,
                                       int yOrigin,
                                       int mouseX,
                                       int mouseY,
                                       float partialTick,
                                       CallbackInfo ci) {
        if (!((RecipeBookComponentModeAccessor) this.parent).containerBook$isContainerMode()) {
            return;
        }

        // Synced first, so the page index used in the query below has already been reset or
        // clamped for the current search and tab.
        container_book$syncPagination();

        int selectedTab = ((RecipeBookComponentModeAccessor) this.parent).containerBook$getSelectedTab();
        String search = container_book$getSearch();
        List<ContainerBookMemory.RememberedItem> items = ContainerBookMemory.getPageItems(
                search,
                selectedTab,
                this.currentPage
        );

        for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
            // Example: item 7 falls in column 2, row 1, so its cell starts at (xOrigin + 61,
            // yOrigin + 56).
            int column = itemIndex % 5;
            int row = itemIndex / 5;
            int cellX = xOrigin + 11 + column * 25;
            int cellY = yOrigin + 31 + row * 25;

            ContainerBookMemory.RememberedItem item = items.get(itemIndex);

            Identifier slotSprite;
            // Ender chest items always use their own slot. Other items are marked by whether their
            // location is within render distance.
            if (ContainerBookMemory.isEnderChest(item.location())) {
                slotSprite = SLOT_ENDER_CHEST;
            } else {
                slotSprite = ContainerBookMemory.isLocationInRenderDistance(item.location())
                        ? SLOT_REGULAR
                        : SLOT_OUT_OF_RANGE;
            }
            graphicsExtractor.blitSprite(RenderPipelines.GUI_TEXTURED, slotSprite, cellX, cellY, 25, 25);

            // The 16px item is drawn 4px in from the cell corner, so it sits roughly in the middle
            // of the 25px cell.
            graphicsExtractor.item(item.stack(), cellX + 4, cellY + 4);
            graphicsExtractor.itemDecorations(this.minecraft.font, item.stack(), cellX + 4, cellY + 4);
        }

        // The arrows have to be drawn here because the vanilla render that would draw them is
        // cancelled. Their visibility was set by the sync above.
        if (this.forwardButton != null) {
            this.forwardButton.extractRenderState(graphicsExtractor, mouseX, mouseY, partialTick);
        }
        if (this.backButton != null) {
            this.backButton.extractRenderState(graphicsExtractor, mouseX, mouseY, partialTick);
        }
        // The page counter is one-based, centred on xOrigin + 73, and shown only when there is
        // more than one page.
        if (this.totalPages > 1) {
            Component pageText = Component.literal((this.currentPage + 1) + " / " + this.totalPages);
            graphicsExtractor.text(
                    this.minecraft.font,
                    pageText,
                    xOrigin + 73 - this.minecraft.font.width(pageText) / 2,
                    yOrigin + 141,
                    0xFFFFFFFF
            );
        }

        ci.cancel();
    }

    /**
     * Handles left clicks on an occupied item cell. Any other button, or a click outside the
     * occupied cells, returns without a value and falls through to vanilla mouseClicked.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void container_book$mouseClicked(MouseButtonEvent mouseButtonEvent,
                                             int xOrigin,
                                             int yOrigin,
                                             int width,
                                             int height,
                                             boolean clicked,
                                             CallbackInfoReturnable<Boolean> cir) {
        if (!((RecipeBookComponentModeAccessor) this.parent).containerBook$isContainerMode()) {
            return;
        }
        if (mouseButtonEvent.button() != 0) {
            return;
        }

        int selectedTab = ((RecipeBookComponentModeAccessor) this.parent).containerBook$getSelectedTab();
        String search = container_book$getSearch();
        ContainerBookMemory.RememberedItem item = container_book$getHoveredItem(
                xOrigin,
                yOrigin,
                (int) mouseButtonEvent.x(),
                (int) mouseButtonEvent.y(),
                search,
                selectedTab
        );
        if (item == null) {
            return;
        }

        // Ender chest entries are not highlighted. The click clears any current highlight and
        // plays the ender chest opening sound instead.
        if (ContainerBookMemory.isEnderChest(item.location())) {
            this.minecraft.getSoundManager().play(
                    SimpleSoundInstance.forUI(
                            SoundEvents.ENDER_CHEST_OPEN, 1.0F));
            ContainerBookHighlight.clear();
            cir.setReturnValue(true);
            return;
        }

        // The click sound plays only when setHighlight reports success, but the click is consumed
        // either way, so vanilla never handles it.
        boolean highlighted = ContainerBookHighlight.setHighlight(item.location());
        if (highlighted) {
            this.minecraft.getSoundManager().play(
                    SimpleSoundInstance.forUI(
                            SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
        cir.setReturnValue(true);
    }

    /**
     * Replaces vanilla's tooltip in container mode. When no item is under the cursor, it cancels
     * and shows no tooltip at all.
     */
    @Inject(method = "extractTooltip", at = @At("HEAD"), cancellable = true)
    private void container_book$tooltip(GuiGraphicsExtractor graphicsExtractor,
                                        int mouseX,
                                        int mouseY,
                                        CallbackInfo ci) {
        if (!((RecipeBookComponentModeAccessor) this.parent).containerBook$isContainerMode()) {
            return;
        }

        container_book$syncPagination();

        int selectedTab = ((RecipeBookComponentModeAccessor) this.parent).containerBook$getSelectedTab();
        String search = container_book$getSearch();
        int panelX = ((RecipeBookComponentOriginAccessor) this.parent).containerBook$getXOrigin();
        int panelY = ((RecipeBookComponentOriginAccessor) this.parent).containerBook$getYOrigin();
        ContainerBookMemory.RememberedItem item = container_book$getHoveredItem(
                panelX,
                panelY,
                mouseX,
                mouseY,
                search,
                selectedTab
        );
        if (item == null) {
            ci.cancel();
            return;
        }

        // Starts from the item's normal tooltip lines, then after a blank line adds where the item
        // was last seen and the stack count.
        List<Component> tooltip = new ArrayList<>(Screen.getTooltipFromItem(this.minecraft, item.stack()));
        ContainerBookMemory.MemoryLocation location = item.location();
        tooltip.add(Component.empty());

        // Example: a block name of Chest with a custom name of Ores gives "Chest (Ores)". An empty
        // custom name adds nothing.
        String containerText = ContainerBookMemory.getBlockName(location).getString();
        if (!location.customName().isEmpty()) {
            containerText += " (" + location.customName() + ")";
        }
        tooltip.add(Component.translatable("container_book.last_seen", containerText)
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("container_book.amount", item.stack().getCount())
                .withStyle(ChatFormatting.GRAY));
        // Coordinates are left out for ender chest entries.
        if (!ContainerBookMemory.isEnderChest(location)) {
            tooltip.add(Component.translatable(
                            "container_book.coordinates",
                            location.pos().getX(),
                            location.pos().getY(),
                            location.pos().getZ())
                    .withStyle(ChatFormatting.GRAY));
        }
        // The dimension line appears only when the location's dimension id differs from the
        // current level's, compared as strings such as minecraft:the_nether. It is skipped when no
        // level is loaded.
        if (!ContainerBookMemory.isEnderChest(location) && this.minecraft.level != null &&
                !this.minecraft.level.dimension().identifier().toString().equals(location.dimensionId())) {
            tooltip.add(Component.translatable(
                            "container_book.dimension",
                            container_book$dimensionName(location.dimensionId()))
                    .withStyle(ChatFormatting.GRAY));
        }

        graphicsExtractor.setTooltipForNextFrame(
                this.minecraft.font,
                tooltip,
                Optional.empty(),
                mouseX,
                mouseY
        );
        ci.cancel();
    }

    /**
     * Vanilla sets arrow visibility for its recipe pages here. Syncing afterwards replaces that
     * with visibility based on the remembered item pages.
     */
    @Inject(method = "updateArrowButtons", at = @At("TAIL"))
    private void container_book$updateArrowButtons(CallbackInfo ci) {
        if (!((RecipeBookComponentModeAccessor) this.parent).containerBook$isContainerMode()) {
            return;
        }
        container_book$syncPagination();
    }

    /**
     * Recomputes paging from the current search and tab, and a change in either sends the view
     * back to page 0. currentPage is then clamped into 0 to totalPages - 1, so with 3 pages a
     * currentPage of 5 becomes 2. The forward arrow shows only when a later page exists, and the
     * back arrow only when past page 0.
     */
    @Unique
    private void container_book$syncPagination() {
        if (!((RecipeBookComponentModeAccessor) this.parent).containerBook$isContainerMode()) {
            return;
        }

        int selectedTab = ((RecipeBookComponentModeAccessor) this.parent).containerBook$getSelectedTab();
        String search = container_book$getSearch();
        if (!search.equals(this.container_book$lastSearch) || selectedTab != this.container_book$lastTab) {
            this.container_book$lastSearch = search;
            this.container_book$lastTab = selectedTab;
            this.currentPage = 0;
        }

        this.totalPages = ContainerBookMemory.getTotalPages(search, selectedTab);
        this.currentPage = Mth.clamp(this.currentPage, 0, this.totalPages - 1);

        if (this.forwardButton != null) {
            this.forwardButton.visible = this.totalPages > 1 && this.currentPage < this.totalPages - 1;
        }
        if (this.backButton != null) {
            this.backButton.visible = this.totalPages > 1 && this.currentPage > 0;
        }
    }

    @Unique
    private String container_book$getSearch() {
        EditBox searchBox = ((RecipeBookComponentSearchAccessor) this.parent).containerBook$getSearchBox();
        // A null search box is treated as an empty search.
        return searchBox == null ? "" : searchBox.getValue();
    }

    /**
     * Maps a point to a cell measured from the first cell at (xOrigin + 11, yOrigin + 31) and
     * returns the item there on the current page. It returns null off the five by four grid or
     * past the last item. Example: a point 60px right of and 30px below the first cell is column
     * 2, row 1, index 7.
     */
    @Unique
    private ContainerBookMemory.RememberedItem container_book$getHoveredItem(int xOrigin,
                                                                             int yOrigin,
                                                                             int mouseX,
                                                                             int mouseY,
                                                                             String search,
                                                                             int category) {
        int localX = mouseX - (xOrigin + 11);
        int localY = mouseY - (yOrigin + 31);
        // Checked before dividing because integer division rounds toward zero, so a point up to
        // 24px left of or above the grid would otherwise land in column or row 0.
        if (localX < 0 || localY < 0) {
            return null;
        }

        // 5x4 grid of 25px cells
        int column = localX / 25;
        int row = localY / 25;
        if (column < 0 || column >= 5 || row < 0 || row >= 4) {
            return null;
        }

        int index = row * 5 + column;
        List<ContainerBookMemory.RememberedItem> items = ContainerBookMemory.getPageItems(
                search,
                category,
                this.currentPage
        );
        if (index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * Gives readable names for the three vanilla dimensions and falls back to the raw id for any
     * other.
     */
    @Unique
    private Component container_book$dimensionName(String dimensionId) {
        return switch (dimensionId) {
            case "minecraft:overworld" -> Component.literal("Overworld");
            case "minecraft:the_nether" -> Component.literal("Nether");
            case "minecraft:the_end" -> Component.literal("The End");
            default -> Component.literal(dimensionId);
        };
    }

}
