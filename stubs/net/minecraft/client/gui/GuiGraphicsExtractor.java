// Stand-in for Minecraft's GUI draw calls: each one is printed as a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Only the texture, position and size are printed; the pipeline, texture coordinates and
        // sheet size have no effect in this stub.
        System.out.println("texture " + texture + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        System.out.println("text \"" + text.getString() + "\" at " + x + "," + y);
    }

    public void item(ItemStack stack, int x, int y) {
        System.out.println("item " + stack + " at " + x + "," + y);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() != 1) {
            System.out.println("count " + stack.getCount() + " at " + x + "," + y);
        }
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int mouseX, int mouseY) {
        System.out.println("tooltip " + stack + " at " + mouseX + "," + mouseY);
    }
}
