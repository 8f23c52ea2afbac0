/*
 * Checks that memory reaches disk when the player leaves a world or the client quits, that the
 * next world then starts with empty memory, and that data generation runs without writing files.
 * savedWorld finds a world's gzip-compressed memory file by the name-based UUID of its key and
 * reads it as text so item ids can be searched for.
 */
package cob.chromatic.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cob.chromatic.Client;
import cob.chromatic.client.memory.ContainerBookMemory;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class LeavingTest {
    private static String savedWorld(String key) throws Exception {
        UUID name = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = new GZIPInputStream(Files.newInputStream(Client.gameDir().resolve("config/container_book/worlds/" + name + ".nbt")))) {
            // ISO-8859-1 maps every byte to one character, so the binary NBT always decodes and
            // ASCII ids such as minecraft:gold_ingot appear in the text as they were written.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    void leavingOrShuttingDownSavesTheLastChangeAndTheNextWorldStartsEmpty() throws Exception {
        for (String leave : new String[] {"disconnect", "quit"}) {
            // The gold ingot goes in after the chest was opened and one tick passed, and one more
            // tick follows, so finding it in the file shows the last change seen before leaving
            // was saved.
            Client.run("disconnect", "join leave-" + leave + " 1", "place chest 2 64 0", "put 2 64 0 0 diamond 1", "open 2 64 0", "tick",
                    "put 2 64 0 1 gold_ingot 4", "tick", leave);
            // The key joins singleplayer, the world name and the seed with colons, e.g.
            // singleplayer:leave-quit:1 for the second pass.
            assertTrue(savedWorld("singleplayer:leave-" + leave + ":1").contains("minecraft:gold_ingot"), leave);

            Client.run("disconnect", "join elsewhere-" + leave + " 1");
            // An empty search, as in MemoryTest, lists every entry, so zero means nothing was
            // carried over from the world just left.
            assertEquals(0, ContainerBookMemory.getPageItems("", 0, 0).size(), leave);
        }
    }

    @Test
    void dataGenerationRunsTheEntrypointAndWritesNoFiles() throws Exception {
        Path output = Files.createTempDirectory(Path.of("target"), "generated");
        String printed = Client.printedBy(() -> Main.runDataGeneration(output));
        assertTrue(printed.startsWith("data generation: 1 pack(s), wrote 0 files"), printed);
    }
}
