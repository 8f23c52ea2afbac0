/*
 * Client entry point that loads the config, then hooks game events. At the end of every client
 * tick it advances memory before highlights. On disconnect and on client shutdown it runs the same
 * teardown: save and unload memory, clear the world identity, and clear highlights, in that order.
 */
package cob.chromatic.client;

import cob.chromatic.client.config.ContainerBookConfig;
import cob.chromatic.client.highlight.ContainerBookHighlight;
import cob.chromatic.client.memory.ContainerBookMemory;
import cob.chromatic.client.memory.ContainerBookWorldIdentity;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class containerbookClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ContainerBookConfig.load();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ContainerBookMemory.tick(client);
            ContainerBookHighlight.tick(client);
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ContainerBookMemory.saveAndUnload();
            ContainerBookWorldIdentity.clear();
            ContainerBookHighlight.clear();
        });

        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            ContainerBookMemory.saveAndUnload();
            ContainerBookWorldIdentity.clear();
            ContainerBookHighlight.clear();
        });
    }
}
