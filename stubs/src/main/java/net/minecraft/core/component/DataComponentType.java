// Stand-in for Minecraft's DataComponentType (not served by any registry): a named kind of item data with the codec that writes its value.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.resources.Identifier;

public final class DataComponentType<T> {
    private final Identifier id;
    private final Codec<T> codec;

    DataComponentType(Identifier id, Codec<T> codec) {
        this.id = id;
        this.codec = codec;
    }

    public Identifier id() {
        return this.id;
    }

    public Codec<T> codec() {
        return this.codec;
    }

    @Override
    public String toString() {
        return this.id.toString();
    }
}
