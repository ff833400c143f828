// Stand-in for Minecraft's client player: the player, its connection, and its chat printed without formatting codes.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(GameProfile profile, ClientPacketListener connection) {
        super(profile);
        this.connection = connection;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        System.out.println(message.getString().replaceAll("§.", ""));
    }
}
