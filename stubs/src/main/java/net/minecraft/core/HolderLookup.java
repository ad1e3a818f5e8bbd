// Stand-in for Minecraft's HolderLookup (not served by any registry): the registry access handed to datagen; nothing is looked up through it here.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

public interface HolderLookup {
    interface Provider {
        /** The ops that encode registry references; with no registries to look up, the given ops. */
        default <V> DynamicOps<V> createSerializationContext(DynamicOps<V> ops) {
            return ops;
        }
    }
}
