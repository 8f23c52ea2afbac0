// Stand-in for Minecraft's NBT list: elements of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    static final byte ID = 9;

    private final List<Tag> elements = new ArrayList<>();

    public void add(Tag tag) {
        elements.add(tag);
    }

    public int size() {
        return elements.size();
    }

    public CompoundTag getCompoundOrEmpty(int index) {
        return index < elements.size() && elements.get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    @Override
    public byte getId() {
        return ID;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elements.isEmpty() ? 0 : elements.get(0).getId());
        out.writeInt(elements.size());
        for (Tag element : elements) element.write(out);
    }

    /**
     * Reads with no size limit, unlike Minecraft, which charges the read to an NbtAccounter.
     */
    static ListTag readPayload(DataInput in) throws IOException {
        byte type = in.readByte();
        int size = in.readInt();
        ListTag list = new ListTag();
        for (int i = 0; i < size; i++) list.add(Tag.read(type, in));
        return list;
    }
}
