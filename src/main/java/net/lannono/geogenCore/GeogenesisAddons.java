/*
 * Keeps a process-wide registry of addons keyed by id, in registration order; a second addon with
 * an id already in use throws, and all() returns the map's live values view.
 */
package net.lannono.geogenCore;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.lannono.geogenCore.api.GeogenesisAddon;

public final class GeogenesisAddons {
	private static final Map<Identifier, GeogenesisAddon> ADDONS = new LinkedHashMap<>();

	private GeogenesisAddons() {
	}

	public static void register(GeogenesisAddon addon) {
		if (ADDONS.containsKey(addon.id()))
			throw new IllegalStateException("Duplicate Geogenesis addon: " + addon.id());

		ADDONS.put(addon.id(), addon);
	}

	public static boolean hasAnyAddon() {
		return !ADDONS.isEmpty();
	}

	public static Collection<GeogenesisAddon> all() {
		return ADDONS.values();
	}
}
