// Stand-in for Minecraft's RegistryAccess (not served by any registry): the registry access a level hands to network buffers; the built-in registries are static here.
package net.minecraft.core;

public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess EMPTY = new RegistryAccess();
}
