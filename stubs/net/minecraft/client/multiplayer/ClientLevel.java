// Stand-in for Minecraft's client level: the world the player joined; nothing in it is simulated here.
package net.minecraft.client.multiplayer;

public final class ClientLevel {
}
