// Stand-in for Minecraft's saved world: its name and, as the stand-in has no separate server, the
// world's levels and the player's ender-chest contents, kept while the client runs.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.level.Level;

public class WorldData {
    private final String levelName;
    private final Map<ResourceKey<Level>, ClientLevel> levels = new HashMap<>();
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();

    public WorldData(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelName() {
        return levelName;
    }

    public ClientLevel level(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, ClientLevel::new);
    }

    public PlayerEnderChestContainer enderChest() {
        return enderChest;
    }
}
