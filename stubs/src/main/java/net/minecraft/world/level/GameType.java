// Stand-in for Minecraft's GameType (not served by any registry): a player's game mode and the abilities it gives.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR;

    public boolean isCreative() {
        return this == CREATIVE;
    }

    /** Creative builds without using up items; creative and spectator players may fly and take no damage. */
    public void updatePlayerAbilities(Abilities abilities) {
        abilities.instabuild = this == CREATIVE;
        abilities.mayfly = this == CREATIVE || this == SPECTATOR;
        abilities.invulnerable = abilities.mayfly;
        abilities.mayBuild = this != ADVENTURE && this != SPECTATOR;
    }
}
