// Stand-in for Minecraft's player inventory menu: the player's 36 slots.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory playerInventory) {
        addSlots(playerInventory);
    }
}
