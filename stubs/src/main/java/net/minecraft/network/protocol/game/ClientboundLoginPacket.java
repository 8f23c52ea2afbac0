// Stand-in for Minecraft's login packet.
package net.minecraft.network.protocol.game;

public record ClientboundLoginPacket(CommonPlayerSpawnInfo commonPlayerSpawnInfo) {
}
