// Stand-in for Minecraft's client player: a position, the inventory and the ender-chest contents.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.PlayerEnderChestContainer;

public class LocalPlayer {
    private final Inventory inventory = new Inventory();
    private final PlayerEnderChestContainer enderChest;
    private double x = 0.5;
    private double y = 64;
    private double z = 0.5;

    /**
     * Takes the ender-chest contents from the caller, whereas Minecraft's player creates its own
     * container.
     */
    public LocalPlayer(PlayerEnderChestContainer enderChest) {
        this.enderChest = enderChest;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public PlayerEnderChestContainer getEnderChestInventory() {
        return enderChest;
    }
}
