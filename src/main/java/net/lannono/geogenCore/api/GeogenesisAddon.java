package net.lannono.geogenCore.api;

import net.minecraft.resources.Identifier;

/**
 * Registered by Geogenesis addon modules.
 */
public record GeogenesisAddon(
		Identifier id,
		String displayName
) {
}
