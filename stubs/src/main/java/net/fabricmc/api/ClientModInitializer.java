// Stand-in for Fabric Loader's ClientModInitializer (not served by any registry): the "client" entrypoint of a Fabric mod.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
