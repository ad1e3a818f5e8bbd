// Stand-in for Minecraft's ItemLike (not served by any registry): anything that stands for an item.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
