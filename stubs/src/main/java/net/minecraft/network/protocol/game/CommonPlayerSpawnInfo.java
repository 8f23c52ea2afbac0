// Stand-in for Minecraft's spawn data sent on login: the dimension and the world's seed.
package net.minecraft.network.protocol.game;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record CommonPlayerSpawnInfo(ResourceKey<Level> dimension, long seed) {
}
