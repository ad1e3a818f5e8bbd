/*
 * Builds geogen_core identifiers from sanitized slugs.
 */
package net.lannono.geogenCore.api;

import java.util.Locale;

import net.minecraft.resources.Identifier;
import net.lannono.geogenCore.GeogenesisCore;

public final class DiscoveryIds {
	private DiscoveryIds() {
	}

	public static Identifier material(String slug) {
		return GeogenesisCore.id("materials/" + clean(slug));
	}

	public static Identifier dimension(String slug) {
		return GeogenesisCore.id("dimensions/" + clean(slug));
	}

	public static Identifier farming(String slug) {
		return GeogenesisCore.id("farming/" + clean(slug));
	}

	public static Identifier category(String path) {
		return GeogenesisCore.id("categories/" + clean(path));
	}

	/**
	 * Adds the prefix to the path only, so geogen_core:materials/iron_ore becomes
	 * geogen_core:discover/materials/iron_ore.
	 */
	public static Identifier advancement(Identifier discovery) {
		return discovery.withPrefix("discover/");
	}

	/**
	 * Lowercases with Locale.ROOT so the result doesn't depend on the system locale, turns spaces
	 * into underscores, then drops any character outside a-z, 0-9, _ . / -; for example, "Iron
	 * Ore!" becomes "iron_ore".
	 */
	public static String clean(String value) {
		return value.toLowerCase(Locale.ROOT)
				.replace(' ', '_')
				.replaceAll("[^a-z0-9_./-]", "");
	}
}
