/*
 * Page store for a single instance, keyed by page id and kept in insertion order; registering an
 * id twice throws IllegalStateException, and pages() returns the live values view.
 */
package net.lannono.geogenCore.api.guidebook;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class GuidebookRegistry {
	private final Map<Identifier, GuidebookPage> pages = new LinkedHashMap<>();

	public void register(GuidebookPage page) {
		if (pages.containsKey(page.id()))
			throw new IllegalStateException("Duplicate Geogenesis guidebook page: " + page.id());

		pages.put(page.id(), page);
	}

	public Collection<GuidebookPage> pages() {
		return pages.values();
	}
}
