package net.lannono.geogenCore.api;

/**
 * Preferred common registration hook for Geogenesis addon modules.
 * <p>
 * Addon mods should use the fabric.mod.json entrypoint key:
 * <pre>
 * "geogenesis": [
 *   "com.example.MyGeogenesisAddon"
 * ]
 * </pre>
 */
public interface GeogenesisEntrypoint {
	/**
	 * Called once per listed class during core initialization.
	 */
	void onInitializeGeogenesis(GeogenesisContext context);
}
