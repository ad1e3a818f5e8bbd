// Stand-in for Minecraft's ItemCooldowns (not served by any registry): a player's item cooldowns; no game time passes in the stand-in world, so no item is ever cooling down.
package net.minecraft.world.item;

public class ItemCooldowns {
    public boolean isOnCooldown(ItemStack stack) {
        return false;
    }
}
