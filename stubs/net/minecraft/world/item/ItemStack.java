// Stand-in for Minecraft's item stack: an item id and a count.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            return DataResult.success(ops.createMap(Map.of("id", ops.createString(stack.id), "count", ops.createInt(stack.count))));
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            int count = ops.get(input, "count").flatMap(ops::getNumberValue).map(Number::intValue).orElse(1);
            // Any id string is accepted, including air and unknown items, and components are
            // neither read nor written, whereas Minecraft checks the id against the item registry.
            return ops.get(input, "id").flatMap(ops::getStringValue)
                    .map(id -> DataResult.success(new ItemStack(id, count)))
                    .orElse(DataResult.error("No item id"));
        }
    };
    private final String id;
    private final int count;

    public ItemStack(String id, int count) {
        this.id = id;
        this.count = count;
    }

    public boolean isEmpty() {
        return count <= 0 || id.equals("minecraft:air");
    }

    public int getCount() {
        return count;
    }

    public ItemStack copy() {
        return new ItemStack(id, count);
    }

    @Override
    public String toString() {
        return count + " " + id;
    }
}
