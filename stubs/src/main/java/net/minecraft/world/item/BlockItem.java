// Stand-in for Minecraft's item that places a block; the container book counts these as building.
package net.minecraft.world.item;

public class BlockItem extends Item {
}
