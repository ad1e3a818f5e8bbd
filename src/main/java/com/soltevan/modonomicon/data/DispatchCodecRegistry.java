package com.soltevan.modonomicon.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * A registry of types by id, with the codecs that write a type as its id and read it back. The
 * registries of cost, effect, tooltip line and trigger types dispatch their values on these.
 *
 * @param <T> the registered type, which knows its own id through the id getter.
 */
public final class DispatchCodecRegistry<T> {
    private final Map<Identifier, T> entries = new LinkedHashMap<>();
    private final Function<T, Identifier> idGetter;
    /**
     * Names the registry in error messages, e.g. "Unknown research cost type 'modonomicon:foo'".
     */
    private final String name;

    public DispatchCodecRegistry(Function<T, Identifier> idGetter, String name) {
        this.idGetter = idGetter;
        this.name = name;
    }

    /**
     * Registers the type under its id and returns it, so it can be held in a constant. An id can
     * only be registered once.
     */
    public <U extends T> U register(Identifier id, U type) {
        if (this.entries.putIfAbsent(id, type) != null) {
            throw new IllegalStateException("Duplicate " + this.name + " '" + id + "'");
        }
        return type;
    }

    /**
     * JSON form: the type's id as a string. An unregistered id is a decode error naming it.
     */
    public Codec<T> byNameCodec() {
        return Identifier.CODEC.comapFlatMap(id -> {
            T type = this.entries.get(id);
            return type != null ? DataResult.success(type) : DataResult.error(() -> "Unknown " + this.name + " '" + id + "'");
        }, this.idGetter);
    }

    /**
     * Network form: the type's id. Reading an unregistered id fails the whole message.
     */
    public StreamCodec<RegistryFriendlyByteBuf, T> byNameStreamCodec() {
        return Identifier.STREAM_CODEC.<T>map(id -> {
            T type = this.entries.get(id);
            if (type == null) {
                throw new IllegalStateException("Unknown " + this.name + " '" + id + "'");
            }
            return type;
        }, this.idGetter).cast();
    }
}
