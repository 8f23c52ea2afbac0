/*
 * Checks what ContainerBookMemory keeps after containers are opened: entries that come back on
 * rejoining the same world key, merging of equal stacks, later looks replacing or removing a
 * record, sort order, double chests, shared ender chests and skipping of saved stacks that fail to
 * decode. A container is recorded only once it has been opened and a tick has passed, which look()
 * does before closing its screen. remembered() turns entries into short strings so whole lists can
 * be compared.
 */
package cob.chromatic.client.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cob.chromatic.Client;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;

import org.junit.jupiter.api.Test;

class MemoryTest {
    /** Every remembered entry as "id count x,y,z name", in the book's order. */
    private static List<String> remembered() {
        // An unnamed container has an empty name, so trim removes the trailing space: "cobblestone
        // 128 2,64,0".
        return ContainerBookMemory.getPageItems("", 0, 0).stream().map(item -> (BuiltInRegistries.ITEM.getKey(item.stack().getItem()).getPath()
                + " " + item.stack().getCount() + " " + item.location().pos().getX() + "," + item.location().pos().getY() + ","
                + item.location().pos().getZ() + " " + item.location().customName()).trim()).toList();
    }

    private static void look(int x, int z) {
        Client.run("open " + x + " 64 " + z, "tick", "key escape");
    }

    @Test
    void rememberedItemsComeBackWhenTheWorldIsJoinedAgain() {
        // The apple is put in before the look, since memory only knows what a look has seen.
        Client.run("disconnect", "join again 1", "place barrel 2 64 0 Loot", "put 2 64 0 0 apple 3");
        look(2, 0);
        // Rejoining the same world and seed brings the entry back, including the barrel's custom
        // name.
        Client.run("disconnect", "join again 1");

        assertEquals(List.of("apple 3 2,64,0 Loot"), remembered());
    }

    @Test
    void equalStacksMergeAndALaterLookReplacesOrDropsTheRecord() {
        Client.run("disconnect", "join merge 1", "place chest 2 64 0", "put 2 64 0 0 cobblestone 64", "put 2 64 0 1 cobblestone 64");
        look(2, 0);
        // Two full stacks of 64 in one chest merge into one entry of 128.
        assertEquals(List.of("cobblestone 128 2,64,0"), remembered());

        // A count of 0 empties a slot; the next look replaces the whole record, so only the stick
        // is left.
        Client.run("put 2 64 0 0 stick 1", "put 2 64 0 1 cobblestone 0");
        look(2, 0);
        assertEquals(List.of("stick 1 2,64,0"), remembered());

        Client.run("put 2 64 0 0 stick 0");
        // Looking at an empty container removes its record entirely.
        look(2, 0);
        assertEquals(List.of(), remembered());
    }

    @Test
    void itemsSortByNameThenNearestThenId() {
        // Three items are named Thing, the wheat keeps its own name and the arrow is named Zed.
        Client.run("disconnect", "join sorted 1", "place chest 40 64 0", "put 40 64 0 0 bone 1 Thing", "put 40 64 0 1 apple 1 Thing",
                "place chest 2 64 0", "put 2 64 0 0 stick 1 Thing", "put 2 64 0 1 arrow 1 Zed", "put 2 64 0 2 wheat 1");
        look(40, 0);
        look(2, 0);

        // By name: the three Things come first, then Wheat, then Zed; among the Things the stick's
        // chest at x 2 is nearer than the one at x 40, and apple precedes bone by id.
        assertEquals(List.of("stick 1 2,64,0", "apple 1 40,64,0", "bone 1 40,64,0", "wheat 1 2,64,0", "arrow 1 2,64,0"), remembered());
    }

    @Test
    void aDoubleChestIsOneEntryAtItsLowerHalf() {
        Client.run("disconnect", "join double 1", "place chest 3 64 0", "put 3 64 0 0 diamond 1");
        look(3, 0);
        assertEquals(List.of("diamond 1 3,64,0"), remembered());

        // The chest at 2 64 0 joins the one at 3 64 0 into a double chest; looking at the x 3 half
        // stores both halves' items under 2,64,0, the lower x, in place of the old single entry.
        Client.run("place chest 2 64 0", "put 2 64 0 0 emerald 2");
        look(3, 0);
        assertEquals(List.of("diamond 1 2,64,0", "emerald 2 2,64,0"), remembered());
    }

    @Test
    void singleChestsSideBySideKeepTheirOwnEntries() {
        Client.run("disconnect", "join singles 1", "place chest 2 64 0", "place chest 2 64 1", "put 2 64 0 0 diamond 5",
                "put 2 64 1 0 emerald 7");
        // These two chests at z 0 and z 1 are each looked at separately and keep an entry at their
        // own position.
        look(2, 0);
        look(2, 1);

        assertEquals(List.of("diamond 5 2,64,0", "emerald 7 2,64,1"), remembered());
    }

    @Test
    void allEnderChestsShareOneEntryAtTheLastOpened() {
        // Nothing is put in the ender chest at 9 64 4, yet looking there shows the emerald: ender
        // chests share one inventory, and the single entry moves to the last one opened.
        Client.run("disconnect", "join ender 1", "place ender_chest 2 64 0", "place ender_chest 9 64 4", "put 2 64 0 0 emerald 7");
        look(2, 0);
        look(9, 4);

        assertEquals(List.of("emerald 7 9,64,4"), remembered());
    }

    @Test
    void eachWorldKeyHasItsOwnMemory() {
        Client.run("disconnect", "join keyed 1", "place chest 2 64 0", "put 2 64 0 0 bread 2");
        look(2, 0);

        // Another seed, then a server with the same name and seed, each give a different key and
        // an empty memory; only the original key brings the bread back.
        Client.run("join keyed 2");
        assertEquals(List.of(), remembered());
        Client.run("join-server keyed 1");
        assertEquals(List.of(), remembered());
        Client.run("join keyed 1");
        assertEquals(List.of("bread 2 2,64,0"), remembered());
    }

    @Test
    void anEntryWhoseStacksAllFailToDecodeIsSkipped() throws Exception {
        // Writes a world file by hand: the chest at x 4 holds only an unknown item id, the one at
        // x 6 two diamonds.
        CompoundTag root = new CompoundTag();
        ListTag containers = new ListTag();
        containers.add(container(4, "minecraft:no_such_item"));
        containers.add(container(6, "minecraft:diamond"));
        root.put("containers", containers);
        // The file is named by the name-based UUID of the key that "join broken 1" produces, so
        // joining reads it.
        UUID file = UUID.nameUUIDFromBytes("singleplayer:broken:1".getBytes(StandardCharsets.UTF_8));
        Path worlds = Files.createDirectories(Client.gameDir().resolve("config/container_book/worlds"));
        NbtIo.writeCompressed(root, worlds.resolve(file + ".nbt"));

        Client.run("disconnect", "join broken 1");

        // The x 4 entry is skipped because none of its stacks decode, while the x 6 entry loads
        // with its count of 2.
        assertEquals(List.of("diamond 2 6,64,0"), remembered());
    }

    /**
     * Builds one saved container in the shape the load reads: dimension, x, y and z as longs,
     * block id, and a list of entries each holding a stack with id and count.
     */
    private static CompoundTag container(int x, String item) {
        CompoundTag stack = new CompoundTag();
        stack.putString("id", item);
        stack.putInt("count", 2);
        CompoundTag entry = new CompoundTag();
        entry.put("stack", stack);
        ListTag items = new ListTag();
        items.add(entry);
        CompoundTag container = new CompoundTag();
        container.putString("dimension", "minecraft:overworld");
        container.putLong("x", x);
        container.putLong("y", 64);
        container.putLong("z", 0);
        container.putString("block", "minecraft:chest");
        container.put("items", items);
        return container;
    }
}
