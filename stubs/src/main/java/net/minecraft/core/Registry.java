// Stand-in for a Minecraft registry: ids to values and back.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<Identifier, Holder.Reference<T>> byId = new HashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    public Holder.Reference<T> register(Identifier id, Holder.Reference<T> holder) {
        byId.put(id, holder);
        keys.put(holder.value(), id);
        return holder;
    }

    public Identifier getKey(T value) {
        // An unregistered value gives null here, where Minecraft's block and item registries give
        // their default key.
        return keys.get(value);
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }
}
