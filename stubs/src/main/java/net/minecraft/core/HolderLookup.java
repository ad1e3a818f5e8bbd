// Stand-in for Minecraft's HolderLookup (not served by any registry): the registry access handed to datagen; nothing is looked up through it here.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
