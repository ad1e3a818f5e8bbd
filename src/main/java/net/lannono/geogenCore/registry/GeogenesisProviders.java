/*
 * Keeps discovery and guidebook providers in two global lists, in registration order. Readers get
 * copies of the lists, so the runtime loader iterates a fixed snapshot.
 */
package net.lannono.geogenCore.registry;

import java.util.ArrayList;
import java.util.List;

import net.lannono.geogenCore.api.discovery.DiscoveryProvider;
import net.lannono.geogenCore.api.guidebook.GuidebookProvider;

public final class GeogenesisProviders {
    private static final List<DiscoveryProvider> DISCOVERY_PROVIDERS = new ArrayList<>();
    private static final List<GuidebookProvider> GUIDEBOOK_PROVIDERS = new ArrayList<>();

    private GeogenesisProviders() {
    }

    /**
     * ArrayList keeps duplicates, so a provider registered twice is listed twice. A null is
     * accepted here, but List.copyOf in the getters then throws NullPointerException.
     */
    public static void registerDiscoveryProvider(DiscoveryProvider provider) {
        DISCOVERY_PROVIDERS.add(provider);
    }

    public static void registerGuidebookProvider(GuidebookProvider provider) {
        GUIDEBOOK_PROVIDERS.add(provider);
    }

    public static List<DiscoveryProvider> discoveryProviders() {
        // List.copyOf returns an unmodifiable snapshot, so providers registered after this call do
        // not appear in it.
        return List.copyOf(DISCOVERY_PROVIDERS);
    }

    public static List<GuidebookProvider> guidebookProviders() {
        return List.copyOf(GUIDEBOOK_PROVIDERS);
    }
}
