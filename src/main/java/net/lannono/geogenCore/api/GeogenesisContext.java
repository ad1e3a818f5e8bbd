/*
 * Registration interface handed to each entrypoint for addons, discovery providers and guidebook
 * providers; the two-argument registerAddon wraps its arguments in a GeogenesisAddon record.
 */
package net.lannono.geogenCore.api;

import net.minecraft.resources.Identifier;
import net.lannono.geogenCore.api.discovery.DiscoveryProvider;
import net.lannono.geogenCore.api.guidebook.GuidebookProvider;

public interface GeogenesisContext {
	void registerAddon(GeogenesisAddon addon);

	void registerDiscoveryProvider(DiscoveryProvider provider);

	void registerGuidebookProvider(GuidebookProvider provider);

	default void registerAddon(Identifier id, String displayName) {
		registerAddon(new GeogenesisAddon(id, displayName));
	}
}
