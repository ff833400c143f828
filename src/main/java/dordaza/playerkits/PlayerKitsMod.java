/*
 * Startup wiring for the client: KitStorage.load and KitCommands.register run once when the mod is
 * initialised, and KitCommands.tick then runs after every client tick; sendMessage prints a line
 * to the local player's chat.
 */
package dordaza.playerkits;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class PlayerKitsMod implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        KitStorage.load();
        KitCommands.register();
        ClientTickEvents.END_CLIENT_TICK.register(client -> KitCommands.tick());
    }

    static void sendMessage(String message) {
        Minecraft client = Minecraft.getInstance();
        // With no player, for example before joining a world, there is nowhere to show chat, so
        // the message is dropped.
        if (client.player != null) {
            client.player.displayClientMessage(Component.literal(message), false);
        }
    }
}
