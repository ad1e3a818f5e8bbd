package net.lannono.geogenCore.api.client;

import net.lannono.geogenCore.api.GeogenesisContext;

/**
 * Client-side registration hook for Geogenesis addon modules.
 */
public interface GeogenesisClientEntrypoint {
	/**
	 * Client counterpart of onInitializeGeogenesis, receiving the same context type.
	 */
	void onInitializeGeogenesisClient(GeogenesisContext context);
}
