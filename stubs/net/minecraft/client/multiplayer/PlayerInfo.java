// Stand-in for Minecraft's player list entry: the game mode that the server reports.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public final class PlayerInfo {
    public GameType gameMode = GameType.SURVIVAL;

    public GameType getGameMode() {
        return gameMode;
    }
}
