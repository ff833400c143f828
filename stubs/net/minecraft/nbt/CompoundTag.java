// Stand-in for Minecraft's compound NBT tag: named tags in the order they were put.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag get(String key) {
        return tags.get(key);
    }

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void putInt(String key, int value) {
        put(key, new IntTag(value));
    }

    public CompoundTag merge(CompoundTag other) {
        // Nested compounds are replaced here, where Minecraft merges them key by key and copies
        // the values it takes.
        tags.putAll(other.tags);
        return this;
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public Optional<Integer> getInt(String key) {
        return get(key, IntTag.class).map(IntTag::value);
    }

    public Optional<ListTag> getList(String key) {
        return get(key, ListTag.class);
    }

    public Optional<CompoundTag> getCompound(String key) {
        return get(key, CompoundTag.class);
    }

    private <T extends Tag> Optional<T> get(String key, Class<T> type) {
        return type.isInstance(get(key)) ? Optional.of(type.cast(get(key))) : Optional.empty();
    }
}
