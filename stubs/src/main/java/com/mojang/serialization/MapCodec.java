// Stand-in for Mojang DFU's MapCodec (not served by any registry): reads and writes some keys of a gson JSON object (record fields, dispatched types).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Reads its keys from a JSON object (other keys are ignored) and writes them into one.
 */
public abstract class MapCodec<A> {
    /** Decodes the value from its keys of object. */
    public abstract DataResult<A> readMap(JsonObject object);

    /** Adds the keys of value to object and returns object. */
    public abstract DataResult<JsonObject> writeMap(A value, JsonObject object);

    public static <A> MapCodec<A> of(Function<JsonObject, DataResult<A>> reader,
                                     BiFunction<A, JsonObject, DataResult<JsonObject>> writer) {
        return new MapCodec<>() {
            public DataResult<A> readMap(JsonObject object) {
                return reader.apply(object);
            }

            public DataResult<JsonObject> writeMap(A value, JsonObject object) {
                return writer.apply(value, object);
            }
        };
    }

    /** Reads no key and always gives value. */
    public static <A> MapCodec<A> unit(A value) {
        return of(object -> DataResult.success(value), (ignored, object) -> DataResult.success(object));
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(object -> readMap(object).map(to), (value, object) -> writeMap(from.apply(value), object));
    }

    /** This field of a record, read back from a record instance with getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A codec of whole JSON objects holding these keys. */
    public Codec<A> codec() {
        return Codec.of(value -> writeMap(value, new JsonObject()).map(object -> (JsonElement) object),
                json -> json.isJsonObject() ? readMap(json.getAsJsonObject())
                        : DataResult.error(() -> "Not a JSON object: " + json));
    }
}
