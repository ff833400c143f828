// Stand-in for Minecraft's remote player: another player entity in the client's level.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public final class RemotePlayer extends Player {
    /**
     * The level is ignored here; Minecraft's player takes it as its own.
     */
    public RemotePlayer(ClientLevel level, GameProfile profile) {
        super(profile);
    }
}
