// Stand-in for Minecraft's equipment slots, with the inventory slot that holds each.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    HEAD(39), CHEST(38), LEGS(37), FEET(36), OFFHAND(40);

    public final int inventorySlot;

    EquipmentSlot(int inventorySlot) {
        this.inventorySlot = inventorySlot;
    }
}
