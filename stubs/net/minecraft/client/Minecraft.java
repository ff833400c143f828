// Stand-in for the Minecraft client: the player, its level and connection, the GUI, and the tasks run on the next tick.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import java.util.ArrayDeque;
import java.util.Queue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;

public final class Minecraft {
    private static Minecraft instance;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    private ClientPacketListener connection;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void join(IntegratedServer server, GameProfile profile) {
        connection = new ClientPacketListener(server);
        level = new ClientLevel();
        player = new LocalPlayer(profile, connection);
        gameMode = new MultiPlayerGameMode(server);
    }

    /**
     * A tick here only runs the queued tasks and then the end-tick listeners, with none of the
     * world, player or rendering updates of Minecraft's tick.
     */
    public void tick() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
            listener.onEndTick(this);
        }
    }
}
