// Stand-in for Minecraft's registries: no registry is read here, item ids are taken as they are.
package net.minecraft.core;

public final class RegistryAccess {
}
