/*
 * Immutable description of a discovery category; categories() orders these by sortOrder, lowest
 * first.
 */
package net.lannono.geogenCore.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record DiscoveryCategory(
		Identifier id,
		Component title,
		ItemStack icon,
		int sortOrder
) {
}
