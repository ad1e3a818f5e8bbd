// Stand-in for Fabric Loader's ModInitializer (not served by any registry): the "main" entrypoint of a Fabric mod.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
