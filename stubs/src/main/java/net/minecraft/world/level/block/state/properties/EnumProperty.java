// Stand-in for Minecraft's enum-valued block state property; it only names a value a state holds.
package net.minecraft.world.level.block.state.properties;

public final class EnumProperty<T extends Enum<T>> {
}
