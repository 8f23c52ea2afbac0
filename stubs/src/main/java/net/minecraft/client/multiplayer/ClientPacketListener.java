// Stand-in for Minecraft's client connection: logging in puts the player into the world's spawn
// dimension, and a respawn moves it to another.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundLoginPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final WorldData world;

    public ClientPacketListener(Minecraft minecraft, WorldData world) {
        this.minecraft = minecraft;
        this.world = world;
    }

    public void handleLogin(ClientboundLoginPacket packet) {
        minecraft.player = new LocalPlayer(world.enderChest());
        minecraft.level = world.level(packet.commonPlayerSpawnInfo().dimension());
    }

    public void handleRespawn(ResourceKey<Level> dimension) {
        minecraft.level = world.level(dimension);
    }
}
