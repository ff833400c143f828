// Stand-in for Minecraft's list NBT tag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Optional;

public final class ListTag extends ArrayList<Tag> implements Tag {
    public Optional<CompoundTag> getCompound(int index) {
        // An index out of range throws here, where Minecraft's ListTag gives an empty Optional.
        return get(index) instanceof CompoundTag compound ? Optional.of(compound) : Optional.empty();
    }
}
