/*
 * Drives the container book inside the inventory's recipe book: which items are drawn, switching
 * between recipe and container modes, pages of twenty, search, category tabs and tooltips.
 * remember() records a chest in a fresh world and opens the inventory; click() clicks just inside
 * the first widget of a type on the current screen; mode() reads the book's visibility and its
 * container flag through accessors. Drawn items are read back from the "item minecraft:<id>" lines
 * the draw command prints.
 */
package cob.chromatic.mixin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cob.chromatic.Client;
import cob.chromatic.client.gui.ContainerBookButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.junit.jupiter.api.Test;

class ContainerBookScreenTest {
    /**
     * MULTILINE lets ^ match at the start of each printed line; group 1 is the id without its
     * namespace.
     */
    private static final Pattern ITEM = Pattern.compile("^item minecraft:(\\S+)", Pattern.MULTILINE);

    /** Joins a fresh world in which a chest at 2 64 0 was seen holding the given items, 1 of each. */
    private static void remember(String world, String... items) {
        Client.run("disconnect", "join " + world + " 1", "place chest 2 64 0");
        for (int slot = 0; slot < items.length; slot++) Client.run("put 2 64 0 " + slot + " " + items[slot] + " 1");
        Client.run("open 2 64 0", "tick", "key escape", "inventory");
    }

    private static List<String> drawnItems(String output) {
        List<String> items = new ArrayList<>();
        for (Matcher matcher = ITEM.matcher(output); matcher.find(); ) items.add(matcher.group(1));
        return items;
    }

    private static void click(Class<? extends AbstractWidget> type) {
        for (GuiEventListener child : Client.minecraft().gui.screen().children()) {
            // When asked for ImageButton, the container book button is skipped because it also
            // matches, so the recipe book button is found.
            if (type.isInstance(child) && (type != ImageButton.class || !(child instanceof ContainerBookButton))) {
                AbstractWidget button = (AbstractWidget) child;
                // One pixel in from the widget's corner lands inside it rather than on its edge.
                Client.run("click " + (button.getX() + 1) + " " + (button.getY() + 1));
                return;
            }
        }
    }

    private static RecipeBookComponent<?> book() {
        return ((AbstractRecipeBookScreenAccessor) Client.minecraft().gui.screen()).containerBook$getRecipeBookComponent();
    }

    private static String mode() {
        // A hidden book reports closed whatever its mode flag says.
        if (!book().isVisible()) return "closed";
        return ((RecipeBookComponentModeAccessor) book()).containerBook$isContainerMode() ? "containers" : "recipes";
    }

    @Test
    void rememberedItemsAppearInTheContainerBook() {
        remember("shown", "diamond", "apple");
        click(ContainerBookButton.class);

        String output = Client.run("draw");
        // The items are sorted by name, so apple comes before diamond although diamond was in slot
        // 0.
        assertEquals(List.of("apple", "diamond"), drawnItems(output));
        // The first cell, at 91,83, uses the craftable slot sprite because the chest is in range;
        // out of range it would be the uncraftable one.
        assertTrue(output.contains("sprite minecraft:recipe_book/slot_craftable 91,83 25x25"), output);
    }

    @Test
    void theButtonsSwitchBetweenRecipesAndContainersAndTheModeOutlivesTheScreen() {
        remember("modes", "diamond");
        click(ContainerBookButton.class);
        assertEquals("containers", mode());
        List<? extends GuiEventListener> children = Client.minecraft().gui.screen().children();
        // Children 0 and 1 are taken as the recipe and container book buttons; with the book open
        // they keep the 25-pixel gap.
        assertEquals(((AbstractWidget) children.get(0)).getX() + 25, ((AbstractWidget) children.get(1)).getX(), "moved with the book");
        click(ImageButton.class);
        assertEquals("recipes", mode());
        click(ContainerBookButton.class);
        assertEquals("containers", mode());

        // After escape and reopening, container mode is kept; clicking the container button while
        // in that mode closes the book, and closed is kept too.
        Client.run("key escape", "inventory");
        assertEquals("containers", mode());
        click(ContainerBookButton.class);
        assertEquals("closed", mode());
        Client.run("key escape", "inventory");
        assertEquals("closed", mode());
    }

    @Test
    void moreThanTwentyItemsGivePagesAndANewSearchGoesBackToTheFirst() {
        // 22 items at 20 per page make 2 pages; sorted by name, the last two are sugar and wheat.
        remember("pages", "apple", "arrow", "bone", "book", "bread", "coal", "diamond", "egg", "emerald", "feather", "flint",
                "gold_ingot", "gunpowder", "iron_ingot", "leather", "paper", "redstone", "stick", "string", "sugar", "wheat", "stone");
        click(ContainerBookButton.class);
        String first = Client.run("draw");
        assertTrue(first.contains("text \"1 / 2\""), first);
        assertTrue(first.contains("recipe_book/page_forward") && !first.contains("recipe_book/page_backward"), first);

        // The click at 175 195 is the forward arrow.
        String second = Client.run("click 175 195", "draw");
        assertEquals(List.of("sugar", "wheat"), drawnItems(second));
        assertTrue(second.contains("text \"2 / 2\"") && second.contains("recipe_book/page_backward"), second);

        // The click at 110 70 focuses the search; every id begins with minecraft:, which contains
        // e, so all 22 match, the first page is full and the view is back on page 1 of 2.
        String searched = Client.run("click 110 70", "type e", "draw");
        assertEquals(20, drawnItems(searched).size());
        assertTrue(searched.contains("text \"1 / 2\""), searched);
    }

    @Test
    void theSearchMatchesNamesAndIdsIgnoringCase() {
        remember("search", "iron_ingot", "iron_sword", "stick", "gold_ingot");
        click(ContainerBookButton.class);

        // INGOT matches gold_ingot and iron_ingot regardless of case, and Gold sorts before Iron.
        assertEquals(List.of("gold_ingot", "iron_ingot"), drawnItems(Client.run("click 110 70", "type INGOT", "draw")));
        // Five backspaces remove INGOT; minecraft:iron_s then matches only by id, which only
        // iron_sword has.
        Client.run("key backspace", "key backspace", "key backspace", "key backspace", "key backspace");
        assertEquals(List.of("iron_sword"), drawnItems(Client.run("type minecraft:iron_s", "draw")));
    }

    @Test
    void allTabsShowAndEachFiltersItsCategory() {
        remember("tabs", "iron_helmet", "diamond_pickaxe", "stone", "oak_planks", "apple", "oak_pressure_plate", "rail", "piston");
        click(ContainerBookButton.class);
        String all = Client.run("draw");
        assertFalse(all.contains("widget/button"), "the filter button is hidden");
        // The five tabs sit at x 50 and y 55 + 27 × tab: 55, 82, 109, 136 and 163.
        for (int tab = 0; tab < 5; tab++) assertTrue(all.contains("sprite minecraft:recipe_book/tab 50," + (55 + 27 * tab)), all);

        // The clicks at heights 90, 117, 144 and 171 fall inside tabs 1 to 4, each filtering the
        // drawn items to its own category.
        assertEquals(List.of("diamond_pickaxe", "iron_helmet"), drawnItems(Client.run("click 60 90", "draw")));
        assertEquals(List.of("oak_planks", "stone"), drawnItems(Client.run("click 60 117", "draw")));
        assertEquals(List.of("apple"), drawnItems(Client.run("click 60 144", "draw")));
        assertEquals(List.of("oak_pressure_plate", "piston", "rail"), drawnItems(Client.run("click 60 171", "draw")));
    }

    @Test
    void theTooltipTellsWhereAnItemWasLastSeen() {
        Client.run("disconnect", "join tooltip 1", "place barrel 2 64 0 Loot", "put 2 64 0 0 apple 3", "open 2 64 0", "tick", "key escape",
                "place ender_chest 4 64 0", "put 4 64 0 0 bread 2", "open 4 64 0", "tick", "key escape",
                "dimension the_nether", "inventory");
        click(ContainerBookButton.class);

        // The player is in the nether, so the barrel's apple in the first cell is out of range and
        // gets the uncraftable sprite; the ender chest's bread in the next cell, 25 pixels right,
        // gets the mod's own slot sprite.
        String barrel = Client.run("draw 95 87");
        assertTrue(barrel.contains("sprite minecraft:recipe_book/slot_uncraftable 91,83"), "out of range: " + barrel);
        assertTrue(barrel.contains("sprite container_book:recipe_book/slot_enderchest 116,83"), barrel);
        assertTrue(barrel.contains("""
                tooltip 95,87:
                  | Apple
                  |\s
                  | Last seen in: Barrel (Loot)
                  | Amount: 3
                  | Coordinates: 2, 64, 0
                  | Dimension: Overworld
                """), barrel);
        // Hovering at 120 87 is the second cell, the bread from the ender chest.
        String enderChest = Client.run("draw 120 87");
        assertTrue(enderChest.contains("  | Last seen in: Ender Chest\n  | Amount: 2\n"), enderChest);
        // An ender chest item shows no coordinates, since all ender chests share one entry.
        assertFalse(enderChest.contains("Coordinates"), enderChest);
    }
}
