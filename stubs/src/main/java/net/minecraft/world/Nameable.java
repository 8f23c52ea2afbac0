// Stand-in for Minecraft's nameable: something that may carry a custom name.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    boolean hasCustomName();

    Component getCustomName();
}
