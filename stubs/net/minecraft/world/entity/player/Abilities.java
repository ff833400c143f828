// Stand-in for Minecraft's player abilities: whether the player builds instantly, as in creative.
package net.minecraft.world.entity.player;

public final class Abilities {
    public boolean instabuild;
}
