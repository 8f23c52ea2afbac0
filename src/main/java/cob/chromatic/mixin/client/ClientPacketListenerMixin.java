package cob.chromatic.mixin.client;

import cob.chromatic.client.memory.ContainerBookWorldIdentity;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundLoginPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ClientPacketListenerMixin {
    /**
     * The seed from the login packet is part of the world key, so memory is kept apart for worlds
     * that share a name or server address.
     */
    @Inject(method = "handleLogin", at = @At("TAIL"))
    private void container_book$setWorldSeed(ClientboundLoginPacket packet, CallbackInfo ci) {
        ContainerBookWorldIdentity.setWorldSeed(packet.commonPlayerSpawnInfo().seed());
    }
}
