// Stand-in for Minecraft's NBT tag: compound, list, int and string tags.
package net.minecraft.nbt;

public interface Tag {
}
