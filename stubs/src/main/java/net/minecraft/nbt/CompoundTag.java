// Stand-in for Minecraft's NBT compound: named tags, with typed reads that fall back to a default.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    static final byte ID = 10;

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void putInt(String key, int value) {
        put(key, new IntTag(value));
    }

    public void putLong(String key, long value) {
        put(key, new LongTag(value));
    }

    public void putString(String key, String value) {
        put(key, new StringTag(value));
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public String getStringOr(String key, String defaultValue) {
        return tags.get(key) instanceof StringTag string ? string.value() : defaultValue;
    }

    public long getLongOr(String key, long defaultValue) {
        Tag tag = tags.get(key);
        if (tag instanceof LongTag longTag) return longTag.value();
        if (tag instanceof IntTag intTag) return intTag.value();
        return defaultValue;
    }

    public ListTag getListOrEmpty(String key) {
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    @Override
    public byte getId() {
        return ID;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    /**
     * Reads entries until an end byte with no depth or size limit, unlike Minecraft, which charges
     * each read to an NbtAccounter.
     */
    static CompoundTag readPayload(DataInput in) throws IOException {
        CompoundTag compound = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            compound.put(key, Tag.read(type, in));
        }
        return compound;
    }
}
