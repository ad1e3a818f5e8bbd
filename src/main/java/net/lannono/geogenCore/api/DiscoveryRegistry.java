/*
 * Holds discovery categories and entries in static maps that keep insertion order. Providers
 * receive a registry instance that has no state of its own, so every registration ends up in the
 * shared maps. Ids must be unique within each map, and lookups return Optional instead of null.
 */
package net.lannono.geogenCore.api;

import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.lannono.geogenCore.api.discovery.DiscoveryProvider;
import net.minecraft.resources.Identifier;

public final class DiscoveryRegistry {
	private static final Map<Identifier, DiscoveryCategory> CATEGORIES = new LinkedHashMap<>();
	private static final Map<Identifier, DiscoveryEntry> ENTRIES = new LinkedHashMap<>();

	private DiscoveryRegistry() {
	}

	/**
	 * Lets each provider registered through the context add its categories and entries.
	 */
	public static void registerProviders(Iterable<DiscoveryProvider> providers) {
		DiscoveryRegistry registry = new DiscoveryRegistry();
		// Providers run in the iterable's order; a duplicate id from any of them throws and stops
		// the remaining providers.
		for (DiscoveryProvider provider : providers)
			provider.registerDiscoveries(registry);
	}

	public static void registerCategory(DiscoveryCategory category) {
		if (CATEGORIES.containsKey(category.id()))
			throw new IllegalStateException("Duplicate discovery category: " + category.id());

		CATEGORIES.put(category.id(), category);
	}

	public static void registerEntry(DiscoveryEntry entry) {
		if (ENTRIES.containsKey(entry.id()))
			throw new IllegalStateException("Duplicate discovery entry: " + entry.id());

		ENTRIES.put(entry.id(), entry);
	}

	public static boolean containsEntry(Identifier id) {
		return ENTRIES.containsKey(id);
	}

	public static Optional<DiscoveryCategory> category(Identifier id) {
		return Optional.ofNullable(CATEGORIES.get(id));
	}

	public static Optional<DiscoveryEntry> entry(Identifier id) {
		return Optional.ofNullable(ENTRIES.get(id));
	}

	/**
	 * Returns a new sorted list; categories with equal sortOrder keep registration order because
	 * sorting an ordered stream is stable.
	 */
	public static Collection<DiscoveryCategory> categories() {
		return CATEGORIES.values().stream()
				.sorted(Comparator.comparingInt(DiscoveryCategory::sortOrder))
				.toList();
	}

	/**
	 * Returns a live view of the map in registration order, without sorting or copying.
	 */
	public static Collection<DiscoveryEntry> entries() {
		return ENTRIES.values();
	}
}
