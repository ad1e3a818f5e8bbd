// Stand-in for Minecraft's EquipmentSlot (not served by any registry): the hand and armour slots of a player.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
