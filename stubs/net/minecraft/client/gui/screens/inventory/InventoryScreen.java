// Stand-in for Minecraft's inventory screen: its entity preview, printed with the entity's equipment.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

public final class InventoryScreen {
    private InventoryScreen() {
    }

    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x0, int y0, int x1, int y1, int scale, float yOffset, float mouseX, float mouseY, Player entity) {
        // Prints the name and non-empty equipment instead of rendering the entity; scale, offset
        // and mouse position are ignored.
        StringBuilder line = new StringBuilder("entity " + entity.getGameProfile().name() + " at " + x0 + "," + y0 + " to " + x1 + "," + y1 + " wearing");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!entity.getItemBySlot(slot).isEmpty()) {
                line.append(" ").append(slot.name().toLowerCase()).append(" ").append(entity.getItemBySlot(slot));
            }
        }
        System.out.println(line);
    }
}
