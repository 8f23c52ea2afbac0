// Stand-in for Minecraft's chest type: a chest alone, or the left or right half of a double chest.
package net.minecraft.world.level.block.state.properties;

public enum ChestType {
    SINGLE, LEFT, RIGHT
}
