/*
 * Checks what clicking a remembered item in the container book does: a chest's item closes the
 * inventory and outlines the chest for the configured duration, an ender chest's item plays a
 * sound and keeps the screen, and an item whose container is gone is dropped. Each test sets a
 * 1-second duration, records a chest at 2 64 0 holding diamonds and an ender chest at 4 64 0
 * holding an emerald, then opens the book. Outlines are counted from printed lines naming the
 * chest's position.
 */
package cob.chromatic.client.highlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cob.chromatic.Client;
import cob.chromatic.client.config.ContainerBookConfig;
import cob.chromatic.client.memory.ContainerBookMemory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HighlightTest {
    /** Where the book shows the chest's diamond (first cell) and the ender chest's emerald (second). */
    private static final String CLICK_DIAMOND = "click 96 88";
    private static final String CLICK_EMERALD = "click 121 88";

    @BeforeEach
    void seeAChestAndAnEnderChest() {
        // One second is 20 ticks, short enough for the tests to tick past the outline's end.
        assertTrue(ContainerBookConfig.apply("#00FFFF", "1", "3"));
        Client.run("disconnect", "join outline 1", "place chest 2 64 0", "put 2 64 0 0 diamond 5", "open 2 64 0", "tick", "key escape",
                "place ender_chest 4 64 0", "put 4 64 0 0 emerald 1", "open 4 64 0", "tick", "key escape", "inventory");
        // The book stays open across screens, so its button is clicked only when it is closed;
        // clicking it while open would close it.
        if (!ContainerBookMemory.isContainerBookOpen()) Client.run("click 290 120");
    }

    private static long outlines(String output) {
        return output.lines().filter(line -> line.contains(": outline 2 64 0 ")).count();
    }

    @Test
    void clickingAnItemClosesTheInventoryAndOutlinesItsContainerUntilTheDurationEnds() {
        String clicked = Client.run(CLICK_DIAMOND);
        assertEquals("sound: minecraft:ui.button.click\nscreen: none\n", clicked);

        String ticks = Client.run("tick 25");
        // With 20 ticks the outline is drawn on ticks 1 to 19 only, and 25 ticks reach well past
        // the end.
        assertEquals(19, outlines(ticks), "a duration of 20 ticks draws 19 outlines");
        assertTrue(ticks.startsWith("tick 1: outline 2 64 0 padding 0.02 color #FF00FFFF thickness 3.0 always on top\n"), ticks);
        assertTrue(ticks.contains("tick 19:") && !ticks.contains("tick 20:"), ticks);
    }

    @Test
    void anEnderChestItemPlaysItsSoundClearsTheOutlineAndKeepsTheInventoryOpen() {
        Client.run(CLICK_DIAMOND, "inventory");

        assertEquals("sound: minecraft:block.ender_chest.open\n", Client.run(CLICK_EMERALD));
        // Clicking the emerald clears the outline the diamond click started.
        assertEquals(0, outlines(Client.run("tick")));
    }

    @Test
    void anItemWhoseContainerWasBrokenIsDropped() {
        // The chest is broken before the diamond is clicked, so the diamond's entry is removed
        // with the break sound, leaving only the emerald.
        String clicked = Client.run("break 2 64 0", CLICK_DIAMOND);

        assertTrue(clicked.endsWith("sound: minecraft:entity.item.break\n"), clicked);
        assertEquals(1, ContainerBookMemory.getPageItems("", 0, 0).size());
        assertEquals(0, outlines(Client.run("tick")));
    }

    @Test
    void anItemOutOfRangeOrInAnotherDimensionGetsNoOutline() {
        // At x 400 the chest is out of range, and in the nether it is in another dimension; in
        // both cases the inventory stays open and nothing is outlined.
        for (String away : new String[] {"tp 400 64 0", "dimension the_nether"}) {
            String clicked = Client.run(away, CLICK_DIAMOND);
            assertFalse(clicked.contains("screen: none"), clicked);
            assertEquals(0, outlines(Client.run("tick")));
        }
    }

    @Test
    void theOutlineStopsWhenThePlayerMovesAwayOrChangesDimensionOrTheBlockChanges() {
        // Every change follows a fresh setup, which rejoins the world; placing a barrel at 2 64 0
        // replaces the outlined chest.
        for (String change : new String[] {"tp 400 64 0", "dimension the_nether", "place barrel 2 64 0", "disconnect"}) {
            seeAChestAndAnEnderChest();
            assertEquals(1, outlines(Client.run(CLICK_DIAMOND, "tick")));
            assertEquals(0, outlines(Client.run(change, "tick")), change);
        }
    }
}
