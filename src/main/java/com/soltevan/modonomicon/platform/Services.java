package com.soltevan.modonomicon.platform;

import com.soltevan.modonomicon.platform.services.LocalNetworkHelper;
import com.soltevan.modonomicon.platform.services.NetworkHelper;

/**
 * The platform services the mod runs on.
 */
public final class Services {
    public static final NetworkHelper NETWORK = new LocalNetworkHelper();

    private Services() {
    }
}
