// Stand-in for Minecraft's NBT files: a gzip-compressed, unnamed root compound.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {
    }

    public static void writeCompressed(CompoundTag root, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            out.writeByte(CompoundTag.ID);
            out.writeUTF("");
            root.write(out);
        }
    }

    /**
     * The accounter is ignored, so no size limit applies, unlike Minecraft, which charges the read
     * against it.
     */
    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            if (in.readByte() != CompoundTag.ID) throw new IOException("root is not a compound");
            in.readUTF();
            return CompoundTag.readPayload(in);
        }
    }
}
