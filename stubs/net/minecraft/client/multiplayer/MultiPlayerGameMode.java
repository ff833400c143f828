// Stand-in for Minecraft's client game mode: sends creative inventory slots to the stand-in server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.item.ItemStack;

public final class MultiPlayerGameMode {
    private final IntegratedServer server;

    public MultiPlayerGameMode(IntegratedServer server) {
        this.server = server;
    }

    public void handleCreativeModeItemAdd(ItemStack stack, int menuSlot) {
        server.handleCreativeModeItemAdd(stack, menuSlot);
    }
}
