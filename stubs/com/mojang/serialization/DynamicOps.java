// Stand-in for DataFixerUpper's dynamic ops: builds and reads one serialized form.
package com.mojang.serialization;

import java.util.Map;
import java.util.Optional;

public interface DynamicOps<T> {
    T createString(String value);

    T createInt(int value);

    T createMap(Map<String, T> map);

    Optional<T> get(T input, String key);

    Optional<String> getStringValue(T input);

    Optional<Number> getNumberValue(T input);
}
