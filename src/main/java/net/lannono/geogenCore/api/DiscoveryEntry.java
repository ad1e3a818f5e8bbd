/*
 * Immutable discovery definition tied to a category id; the constructor rejects a maxLevel below
 * 1, so 0 or a negative value throws IllegalArgumentException.
 */
package net.lannono.geogenCore.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record DiscoveryEntry(
		Identifier id,
		Identifier category,
		Component title,
		ItemStack icon,
		int maxLevel
) {
	public DiscoveryEntry {
		if (maxLevel < 1)
			throw new IllegalArgumentException("maxLevel must be at least 1");
	}
}
