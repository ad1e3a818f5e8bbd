// Stand-in for Minecraft's Abilities (not served by any registry): the flags a game mode gives a player.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean mayfly;
    /** Set in creative: the player builds and pays without using anything up. */
    public boolean instabuild;
    public boolean mayBuild = true;
}
