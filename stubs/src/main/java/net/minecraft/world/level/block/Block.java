// Stand-in for Minecraft's block: its default state, its English name, and for containers a new block
// entity when placed.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private BlockState defaultState = new BlockState(this);
    private final boolean container;

    public Block(boolean container) {
        this.container = container;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    protected void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public Component getName() {
        return Component.literal(Item.englishName(BuiltInRegistries.BLOCK.getKey(this)));
    }

    /** Null for blocks that hold no items. */
    public BlockEntity newBlockEntity(BlockPos pos) {
        return container ? new BaseContainerBlockEntity(pos) : null;
    }
}
