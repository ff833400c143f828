// Stand-in for Minecraft's font: text is printed, not measured.
package net.minecraft.client.gui;

public final class Font {
}
