/*
 * Opening the inventory in a freshly joined world must show the container book button 25 pixels to
 * the right of the recipe book button, at the same height.
 */
package cob.chromatic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cob.chromatic.client.gui.ContainerBookButton;

import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.events.GuiEventListener;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void inventoryHoldsTheContainerBookButtonBesideTheRecipeBookButton() {
        String output = Client.run("disconnect", "join start 1", "inventory", "draw");

        ImageButton recipeBookButton = null;
        ContainerBookButton containerBookButton = null;
        // The container book button is tested first so that, if it is also an ImageButton, it is
        // not taken for the recipe book button; only the first other ImageButton counts as the
        // recipe one.
        for (GuiEventListener child : Client.minecraft().gui.screen().children()) {
            if (child instanceof ContainerBookButton button) containerBookButton = button;
            else if (child instanceof ImageButton button && recipeBookButton == null) recipeBookButton = button;
        }
        assertNotNull(recipeBookButton);
        assertNotNull(containerBookButton);
        // The 25-pixel gap is also expected after the book opens, in ContainerBookScreenTest.
        assertEquals(recipeBookButton.getX() + 25, containerBookButton.getX());
        assertEquals(recipeBookButton.getY(), containerBookButton.getY());
        // The button's icon is the mod's own texture, shipped with it.
        assertFalse(output.contains("MISSING"), output);
    }
}
