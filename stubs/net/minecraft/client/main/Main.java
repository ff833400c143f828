// Stand-in for the Minecraft client launcher: loads the mods, joins a local stand-in server, then plays the lines typed on standard input.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;

public final class Main {
    public static IntegratedServer server;
    private static CommandDispatcher<FabricClientCommandSource> commands;
    private static int mouseX;
    private static int mouseY;

    private Main() {
    }

    /**
     * Unlike the real launcher, which reads launch options and opens a window, this ignores its
     * arguments and drives the game from lines on standard input until the input ends.
     */
    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            type(line);
        }
    }

    public static void start() {
        // A new game: no listeners are left from an earlier start in this process
        ClientCommandRegistrationCallback.EVENT.listeners.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        Minecraft client = new Minecraft();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
        server = new IntegratedServer(profile);
        client.join(server, profile);
        commands = new CommandDispatcher<>();
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners) {
            callback.register(commands, client.getConnection().registryAccess());
        }
        mouseX = 0;
        mouseY = 0;
    }

    public static void type(String line) {
        Minecraft client = Minecraft.getInstance();
        FabricClientCommandSource source = new FabricClientCommandSource(client);
        String[] words = line.split(" ");
        if (line.startsWith("/") && line.endsWith("\t")) {
            commands.complete(line.substring(1, line.length() - 1), source).forEach(System.out::println);
        } else if (line.startsWith("/") && commands.has(words[0].substring(1))) {
            try {
                commands.execute(line.substring(1), source);
            } catch (IllegalArgumentException exception) {
                client.player.displayClientMessage(Component.literal("§c" + exception.getMessage()), false);
            }
        } else if (line.startsWith("/")) {
            client.player.connection.sendCommand(line.substring(1));
        } else if (line.matches("click \\d+ \\d+ \\d") && client.gui.screen != null) {
            mouseX = Integer.parseInt(words[1]);
            mouseY = Integer.parseInt(words[2]);
            client.gui.screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, Integer.parseInt(words[3])), false);
        } else if (line.equals("esc")) {
            client.gui.setScreen(null);
        }
        // Every input line advances the client a fixed twenty ticks, whatever the line was, rather
        // than ticking on real time as the game does.
        for (int i = 0; i < 20; i++) {
            client.tick();
        }
        if (client.gui.screen != null) {
            client.gui.screen.extractRenderState(new GuiGraphicsExtractor(), mouseX, mouseY, 0);
        }
    }
}
