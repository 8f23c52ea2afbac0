// Stand-in for Minecraft's blocks: the containers the mod remembers and a few plain blocks.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks {
    private static final List<Block> ALL = new ArrayList<>();

    public static final Block AIR = register("air", new Block(false));
    public static final Block CHEST = register("chest", new ChestBlock());
    public static final Block TRAPPED_CHEST = register("trapped_chest", new ChestBlock());
    public static final Block BARREL = register("barrel", new Block(true));
    /**
     * This ender chest gets no block entity, while Minecraft's ender chest has one.
     */
    public static final Block ENDER_CHEST = register("ender_chest", new Block(false));

    static {
        for (String path : new String[] {
            "stone", "cobblestone", "dirt", "oak_planks", "oak_log", "sand", "gravel", "glass", "bricks", "crafting_table",
            "furnace", "piston", "sticky_piston", "hopper", "observer", "dropper", "dispenser", "lever", "tnt", "note_block",
            "target", "rail", "powered_rail", "oak_button", "oak_pressure_plate", "redstone_block", "redstone_torch"
        }) {
            // Furnace, hopper, dropper and dispenser hold no items here, unlike in Minecraft.
            register(path, new Block(false));
        }
    }

    private Blocks() {
    }

    public static List<Block> all() {
        return ALL;
    }

    private static Block register(String path, Block block) {
        BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(path), new Holder.Reference<>(block, Set.of()));
        ALL.add(block);
        return block;
    }
}
