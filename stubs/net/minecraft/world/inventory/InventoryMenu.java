// Stand-in for Minecraft's player inventory menu: 0 crafting result, 1-4 crafting grid (no container here), 5-8 armour head to feet, 9-35 main, 36-44 hotbar, 45 offhand.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;

public final class InventoryMenu {
    public final NonNullList<Slot> slots = new NonNullList<>();

    public InventoryMenu(Inventory inventory) {
        for (int i = 0; i < 5; i++) {
            slots.add(new Slot(null, i));
        }
        for (int i = 0; i < 4; i++) {
            slots.add(new Slot(inventory, 39 - i));
        }
        for (int i = 9; i < 36; i++) {
            slots.add(new Slot(inventory, i));
        }
        for (int i = 0; i < 9; i++) {
            slots.add(new Slot(inventory, i));
        }
        slots.add(new Slot(inventory, 40));
    }

    // No listener watches the client's menu here, so there is nothing to send.
    public void broadcastChanges() {
    }
}
