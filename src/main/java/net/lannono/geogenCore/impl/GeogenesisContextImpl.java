/*
 * Gives addons one shared GeogenesisContext whose register calls only forward to static
 * registries. All registered addons and providers therefore live in GeogenesisAddons and
 * GeogenesisProviders, not in this object.
 */
package net.lannono.geogenCore.impl;

import net.lannono.geogenCore.GeogenesisAddons;
import net.lannono.geogenCore.api.GeogenesisAddon;
import net.lannono.geogenCore.api.GeogenesisContext;
import net.lannono.geogenCore.api.discovery.DiscoveryProvider;
import net.lannono.geogenCore.api.guidebook.GuidebookProvider;
import net.lannono.geogenCore.registry.GeogenesisProviders;

public final class GeogenesisContextImpl implements GeogenesisContext {
    /**
     * The private constructor makes this the only instance.
     */
    public static final GeogenesisContextImpl INSTANCE = new GeogenesisContextImpl();

    private GeogenesisContextImpl() {
    }

    @Override
    public void registerAddon(GeogenesisAddon addon) {
        GeogenesisAddons.register(addon);
    }

    @Override
    public void registerDiscoveryProvider(DiscoveryProvider provider) {
        GeogenesisProviders.registerDiscoveryProvider(provider);
    }

    @Override
    public void registerGuidebookProvider(GuidebookProvider provider) {
        GeogenesisProviders.registerGuidebookProvider(provider);
    }
}
