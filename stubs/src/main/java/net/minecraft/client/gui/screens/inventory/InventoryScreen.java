// Stand-in for Minecraft's player inventory screen; it declares the methods the mod's mixins
// target itself.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractRecipeBookScreen<InventoryMenu> {
    public InventoryScreen(LocalPlayer player) {
        // Builds a new menu each time; the game passes the player's own inventoryMenu.
        super(new InventoryMenu(player.getInventory()), new RecipeBookComponent<InventoryMenu>(), player.getInventory(), Component.literal("Inventory"));
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected ScreenPosition getRecipeBookButtonPosition() {
        return new ScreenPosition(leftPos + 104, height / 2 - 22);
    }

    @Override
    protected void onRecipeBookButtonClick() {
    }
}
