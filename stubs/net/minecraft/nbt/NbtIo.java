// Stand-in for Minecraft's NBT file IO: a compound tag in the uncompressed binary NBT format.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public final class NbtIo {
    private NbtIo() {
    }

    public static void write(CompoundTag tag, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
            out.writeByte(10);
            out.writeUTF("");
            write(tag, out);
        }
    }

    public static CompoundTag read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            byte type = in.readByte();
            in.readUTF();
            // A root that is not a compound gives null in this stub, where Minecraft throws an
            // IOException.
            return read(type, in) instanceof CompoundTag compound ? compound : null;
        }
    }

    private static byte type(Tag tag) {
        // Only compound, list, int and string tags are supported in this stub, unlike the full NBT
        // format.
        return (byte) (tag instanceof CompoundTag ? 10 : tag instanceof ListTag ? 9 : tag instanceof IntTag ? 3 : 8);
    }

    private static void write(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof CompoundTag compound) {
            for (Map.Entry<String, Tag> entry : compound.tags.entrySet()) {
                out.writeByte(type(entry.getValue()));
                out.writeUTF(entry.getKey());
                write(entry.getValue(), out);
            }
            out.writeByte(0);
        } else if (tag instanceof ListTag list) {
            out.writeByte(list.isEmpty() ? 0 : type(list.get(0)));
            out.writeInt(list.size());
            for (Tag element : list) {
                write(element, out);
            }
        } else if (tag instanceof IntTag number) {
            out.writeInt(number.value());
        } else {
            out.writeUTF(((StringTag) tag).value());
        }
    }

    private static Tag read(byte type, DataInput in) throws IOException {
        switch (type) {
            case 10 -> {
                CompoundTag compound = new CompoundTag();
                for (byte element = in.readByte(); element != 0; element = in.readByte()) {
                    String key = in.readUTF();
                    compound.put(key, read(element, in));
                }
                return compound;
            }
            case 9 -> {
                ListTag list = new ListTag();
                byte element = in.readByte();
                for (int size = in.readInt(); size > 0; size--) {
                    list.add(read(element, in));
                }
                return list;
            }
            case 3 -> {
                return new IntTag(in.readInt());
            }
            case 8 -> {
                return new StringTag(in.readUTF());
            }
            default -> throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
