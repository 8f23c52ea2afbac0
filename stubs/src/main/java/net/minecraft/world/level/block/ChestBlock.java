// Stand-in for Minecraft's chest block; two of the same beside each other open as one double chest.
package net.minecraft.world.level.block;

public class ChestBlock extends Block {
    public ChestBlock() {
        super(true);
    }
}
