// Stand-in for Minecraft's menu slot: a slot of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public final class Slot {
    public final Inventory container;
    private final int index;

    public Slot(Inventory container, int index) {
        this.container = container;
        this.index = index;
    }

    public int getContainerSlot() {
        return index;
    }
}
