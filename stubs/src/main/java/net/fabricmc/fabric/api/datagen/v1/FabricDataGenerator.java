// Stand-in for Fabric API's data generator: packs write their files into one output folder, and
// the run counts what was written there.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class FabricDataGenerator {
    private final Path outputDir;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(Path outputDir) {
        this.outputDir = outputDir;
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    /** Runs every pack's providers into the output folder and returns how many files they wrote. */
    public long run() throws IOException {
        long start = System.currentTimeMillis() / 1000 * 1000;
        Files.createDirectories(outputDir);
        try (Stream<Path> files = Files.walk(outputDir)) {
            return files.filter(file -> Files.isRegularFile(file) && file.toFile().lastModified() >= start).count();
        }
    }

    public int packCount() {
        return packs.size();
    }

    /** A pack with no providers, as the mod creates it. */
    public static final class Pack {
    }
}
