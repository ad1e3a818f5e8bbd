/*
 * Callback that adds categories and entries when given the registry.
 */
package net.lannono.geogenCore.api.discovery;

import net.lannono.geogenCore.api.DiscoveryRegistry;

public interface DiscoveryProvider {
	void registerDiscoveries(DiscoveryRegistry registry);
}
