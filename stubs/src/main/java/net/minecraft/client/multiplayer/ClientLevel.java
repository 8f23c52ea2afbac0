// Stand-in for Minecraft's client level: blocks and block entities of one dimension. Chunks within
// the render distance of the player are loaded; elsewhere the client sees air.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public boolean isLoaded(BlockPos pos) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return false;
        int distance = Minecraft.getInstance().options.getEffectiveRenderDistance();
        return Math.abs((pos.getX() >> 4) - (Mth.floor(player.getX()) >> 4)) <= distance
                && Math.abs((pos.getZ() >> 4) - (Mth.floor(player.getZ()) >> 4)) <= distance;
    }

    public BlockState getBlockState(BlockPos pos) {
        return isLoaded(pos) ? blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()) : Blocks.AIR.defaultBlockState();
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return isLoaded(pos) ? blockEntities.get(pos) : null;
    }

    /**
     * Replaces the block and its block entity; a container block gets a new, empty one. A new state
     * of the same block keeps its block entity, as a chest does when it joins another.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        BlockState old = blocks.put(pos, state);
        if (old != null && old.getBlock() == state.getBlock()) return;
        blockEntities.remove(pos);
        BlockEntity blockEntity = state.getBlock().newBlockEntity(pos);
        if (blockEntity != null) blockEntities.put(pos, blockEntity);
    }

    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }
}
