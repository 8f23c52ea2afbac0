// Stand-in for Minecraft's NBT tag: the types the mod's save file uses, in NBT's binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    void write(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case IntTag.ID -> new IntTag(in.readInt());
            case LongTag.ID -> new LongTag(in.readLong());
            case StringTag.ID -> new StringTag(in.readUTF());
            case ListTag.ID -> ListTag.readPayload(in);
            case CompoundTag.ID -> CompoundTag.readPayload(in);
            default -> throw new IOException("unknown tag type " + id);
        };
    }
}
