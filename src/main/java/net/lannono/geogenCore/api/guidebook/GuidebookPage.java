package net.lannono.geogenCore.api.guidebook;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Lightweight model used by Geogenesis addons to describe a guidebook page,
 * optionally gated behind a discovery.
 */
public record GuidebookPage(
		Identifier id,
		Identifier category,
		Component title,
		Identifier unlockDiscovery
) {
}
