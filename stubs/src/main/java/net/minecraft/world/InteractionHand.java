// Stand-in for Minecraft's InteractionHand (not served by any registry): the hand an item is used with.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
