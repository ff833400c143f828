// Stand-in for Minecraft's client connection: hands commands to the stand-in server and reads its player list.
package net.minecraft.client.multiplayer;

import java.util.UUID;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.RegistryAccess;

public final class ClientPacketListener {
    private final IntegratedServer server;
    private final RegistryAccess registryAccess = new RegistryAccess();

    public ClientPacketListener(IntegratedServer server) {
        this.server = server;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return id.equals(server.player.getUUID()) ? server.info : null;
    }

    public void sendCommand(String command) {
        server.handleCommand(command);
    }
}
