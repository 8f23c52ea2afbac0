// Stand-in for Minecraft's chest block. Every stand-in chest faces north, so a chest joins a single
// chest of its kind to its east or west into a double chest; chests in front or behind stay single.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ChestBlock extends Block {
    public static final EnumProperty<ChestType> TYPE = new EnumProperty<>();

    public ChestBlock() {
        super(true);
        registerDefaultState(defaultBlockState().setValue(TYPE, ChestType.SINGLE));
    }

    /** The side the other half is on: clockwise of north (east) for a left half, else west. */
    public static Direction getConnectedDirection(BlockState state) {
        return state.getValue(TYPE) == ChestType.LEFT ? Direction.EAST : Direction.WEST;
    }
}
