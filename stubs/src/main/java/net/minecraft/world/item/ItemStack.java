// Stand-in for Minecraft's item stack: an item, a count and an optional custom name, with a codec
// that writes {id, count, custom_name} and fails on an unknown id.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, null);

    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) return DataResult.error("empty stack");
            Map<String, T> map = new LinkedHashMap<>();
            map.put("id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.item).toString()));
            map.put("count", ops.createInt(stack.count));
            if (stack.customName != null) map.put("custom_name", ops.createString(stack.customName));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            Optional<String> id = ops.get(input, "id").result().flatMap(tag -> ops.getStringValue(tag).result());
            Optional<Item> item = id.map(Identifier::tryParse).flatMap(BuiltInRegistries.ITEM::get).map(Holder::value);
            if (item.isEmpty()) return DataResult.error("unknown item " + id.orElse("(none)"));
            // A missing count becomes 0 and fails here, while Minecraft's codec defaults it to 1;
            // this stub also sets no upper limit on the count.
            int count = ops.get(input, "count").result().flatMap(tag -> ops.getNumberValue(tag).result()).map(Number::intValue).orElse(0);
            if (count < 1) return DataResult.error("bad count " + count);
            String name = ops.get(input, "custom_name").result().flatMap(tag -> ops.getStringValue(tag).result()).orElse(null);
            return DataResult.success(new ItemStack(item.get(), count, name));
        }
    };

    private final Item item;
    private final String customName;
    private int count;

    public ItemStack(Item item, int count, String customName) {
        this.item = item;
        this.count = count;
        this.customName = customName;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, customName);
    }

    public Component getHoverName() {
        return customName != null ? Component.literal(customName) : item.getName();
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        // Only the item and the custom name are compared, where Minecraft compares every data
        // component of the two stacks.
        return first.item == second.item && Objects.equals(first.customName, second.customName);
    }
}
