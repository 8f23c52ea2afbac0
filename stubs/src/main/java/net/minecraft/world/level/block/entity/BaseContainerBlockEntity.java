// Stand-in for Minecraft's container block entity (chest, trapped chest, barrel): 27 slots and an
// optional custom name.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/**
 * Every instance has 27 slots, unlike Minecraft's abstract class, whose subclasses such as hoppers
 * set their own size.
 */
public class BaseContainerBlockEntity extends BlockEntity implements Container, Nameable {
    private final SimpleContainer items = new SimpleContainer(27);
    private Component customName;

    public BaseContainerBlockEntity(BlockPos pos) {
        super(pos);
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    @Override
    public boolean hasCustomName() {
        return customName != null;
    }

    @Override
    public Component getCustomName() {
        return customName;
    }

    @Override
    public int getContainerSize() {
        return items.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.getItem(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.setItem(slot, stack);
    }
}
