// Stand-in for Minecraft's chest-like menu: the container's slots, then the player's 36.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(Container container, Inventory playerInventory) {
        addSlots(container);
        addSlots(playerInventory);
    }
}
