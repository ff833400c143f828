// Stand-in for Minecraft's NBT ops: builds and reads tags for codecs.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.Map;
import java.util.Optional;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    public Tag createString(String value) {
        return new StringTag(value);
    }

    public Tag createInt(int value) {
        return new IntTag(value);
    }

    public Tag createMap(Map<String, Tag> map) {
        CompoundTag compound = new CompoundTag();
        map.forEach(compound::put);
        return compound;
    }

    public Optional<Tag> get(Tag input, String key) {
        return input instanceof CompoundTag compound ? Optional.ofNullable(compound.get(key)) : Optional.empty();
    }

    public Optional<String> getStringValue(Tag input) {
        return input instanceof StringTag string ? Optional.of(string.value()) : Optional.empty();
    }

    public Optional<Number> getNumberValue(Tag input) {
        // Only int tags read as numbers here, where Minecraft's NbtOps reads any numeric tag.
        return input instanceof IntTag number ? Optional.of(number.value()) : Optional.empty();
    }
}
