// Stand-in for Minecraft's registry ops: the wrapped ops, with the registries at hand (none are read here).
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.RegistryAccess;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> ops;

    private RegistryOps(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> ops, RegistryAccess registries) {
        // The registries are ignored, so nothing backed by a registry can be looked up through
        // these ops as it can in Minecraft.
        return new RegistryOps<>(ops);
    }

    public T createString(String value) {
        return ops.createString(value);
    }

    public T createInt(int value) {
        return ops.createInt(value);
    }

    public T createMap(Map<String, T> map) {
        return ops.createMap(map);
    }

    public Optional<T> get(T input, String key) {
        return ops.get(input, key);
    }

    public Optional<String> getStringValue(T input) {
        return ops.getStringValue(input);
    }

    public Optional<Number> getNumberValue(T input) {
        return ops.getNumberValue(input);
    }
}
