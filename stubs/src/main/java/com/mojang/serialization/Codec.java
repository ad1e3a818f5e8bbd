// Stand-in for Mojang DFU's Codec (not served by any registry): reads and writes values as gson JSON, with the usual DFU combinators and real error messages.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * A two-way conversion between A and JSON. Implementations only supply {@link #read} and
 * {@link #write}; everything else (parse, encodeStart, fields, lists, maps, dispatch) builds on them.
 */
public interface Codec<A> {
    Codec<String> STRING = of(value -> DataResult.success(new JsonPrimitive(value)),
            json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
                    ? DataResult.success(json.getAsString())
                    : DataResult.error(() -> "Not a string: " + json));
    Codec<Integer> INT = of(value -> DataResult.success(new JsonPrimitive(value)),
            json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()
                    ? DataResult.success(json.getAsNumber().intValue())
                    : DataResult.error(() -> "Not a number: " + json));
    Codec<Boolean> BOOL = of(value -> DataResult.success(new JsonPrimitive(value)),
            json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()
                    ? DataResult.success(json.getAsBoolean())
                    : DataResult.error(() -> "Not a boolean: " + json));

    /** Decodes one JSON value. */
    DataResult<A> read(JsonElement json);

    /** Encodes one value as JSON. */
    DataResult<JsonElement> write(A value);

    /** A codec from a writer and a reader function. */
    static <A> Codec<A> of(Function<? super A, DataResult<JsonElement>> writer, Function<JsonElement, DataResult<A>> reader) {
        return new Codec<>() {
            public DataResult<A> read(JsonElement json) {
                return reader.apply(json);
            }

            public DataResult<JsonElement> write(A value) {
                return writer.apply(value);
            }
        };
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        // Only gson JSON input is decoded here, and the ops argument is not used. Any other input
        // type gives an error, while DFU's Codec decodes through whichever DynamicOps it is
        // passed.
        if (!(input instanceof JsonElement json)) {
            return DataResult.error(() -> "Only JSON input can be decoded, got " + input);
        }
        return read(json);
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        // Encoding needs an ops whose empty value is a JsonElement, while DFU's Codec encodes into
        // any format. The value is always written as gson JSON and only cast to T.
        if (!(ops.empty() instanceof JsonElement)) {
            return DataResult.error(() -> "Only JSON can be encoded, not " + ops);
        }
        return write(value).map(json -> (T) json);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> write(from.apply(value)), json -> read(json).map(to));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return of(value -> write(from.apply(value)), json -> read(json).flatMap(a -> to.apply(a).<S>map(s -> s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        return of(value -> from.apply(value).<A>map(a -> a).flatMap(this::write),
                json -> read(json).flatMap(a -> to.apply(a).<S>map(s -> s)));
    }

    /** Runs the check after decoding and before encoding; its error replaces the value. */
    default Codec<A> validate(Function<A, DataResult<A>> checker) {
        return of(value -> checker.apply(value).flatMap(this::write), json -> read(json).flatMap(checker));
    }

    default Codec<List<A>> listOf() {
        return of(values -> {
            JsonArray array = new JsonArray();
            List<String> errors = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                DataResult<JsonElement> element = write(values.get(i));
                int index = i;
                element.result().ifPresent(array::add);
                element.error().ifPresent(e -> errors.add("[" + index + "]: " + e.message()));
            }
            return errors.isEmpty() ? DataResult.success(array) : DataResult.error(() -> String.join("; ", errors));
        }, json -> {
            if (!json.isJsonArray()) {
                return DataResult.error(() -> "Not a list: " + json);
            }
            List<A> values = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                DataResult<A> element = read(array.get(i));
                int index = i;
                element.result().ifPresent(values::add);
                element.error().ifPresent(e -> errors.add("[" + index + "]: " + e.message()));
            }
            return errors.isEmpty() ? DataResult.success(Collections.unmodifiableList(values))
                    : DataResult.error(() -> String.join("; ", errors));
        });
    }

    /** The value under key name of a JSON object; a missing key (or null) is an error. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(object -> {
            JsonElement json = object.get(name);
            if (json == null || json.isJsonNull()) {
                return DataResult.error(() -> "No key " + name + " in " + object);
            }
            return read(json).mapError(message -> name + ": " + message);
        }, (value, object) -> {
            if (value == null) {
                return DataResult.error(() -> "No value for key " + name);
            }
            return write(value).map(json -> {
                object.add(name, json);
                return object;
            }).mapError(message -> name + ": " + message);
        });
    }

    /** The value under key name if present; a present but invalid value is still an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of(object -> {
            JsonElement json = object.get(name);
            if (json == null || json.isJsonNull()) {
                return DataResult.success(Optional.empty());
            }
            return read(json).map(Optional::of).mapError(message -> name + ": " + message);
        }, (value, object) -> value.isEmpty() ? DataResult.success(object) : fieldOf(name).writeMap(value.get(), object));
    }

    /** Like optionalFieldOf(name), falling back to defaultValue; the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue),
                value -> value == null || value.equals(defaultValue) ? Optional.empty() : Optional.of(value));
    }

    /**
     * An object holding typeKey (decoded by this codec) plus the fields of the MapCodec that the type
     * selects.
     */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return of(value -> {
            A valueType = type.apply(value);
            return write(valueType).mapError(message -> typeKey + ": " + message).flatMap(typeJson -> {
                JsonObject object = new JsonObject();
                object.add(typeKey, typeJson);
                return ((MapCodec<E>) codec.apply(valueType)).writeMap(value, object).map(o -> (JsonElement) o);
            });
        }, json -> {
            if (!json.isJsonObject()) {
                return DataResult.error(() -> "Not a JSON object: " + json);
            }
            JsonObject object = json.getAsJsonObject();
            return fieldOf(typeKey).readMap(object)
                    .flatMap(valueType -> ((MapCodec<E>) codec.apply(valueType)).readMap(object));
        });
    }

    /** Tries first, then second. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return of(value -> value.map(first::write, second::write), json -> {
            DataResult<F> left = first.read(json);
            if (left.isSuccess()) {
                return left.map(Either::left);
            }
            DataResult<S> right = second.read(json);
            if (right.isSuccess()) {
                return right.map(Either::right);
            }
            return DataResult.error(() -> "Failed to parse either. First: " + left.error().get().message()
                    + "; Second: " + right.error().get().message());
        });
    }

    /** A JSON object whose keys are decoded by keyCodec (which must write strings). */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(map -> {
            JsonObject object = new JsonObject();
            List<String> errors = new ArrayList<>();
            map.forEach((key, value) -> {
                DataResult<JsonElement> keyJson = keyCodec.write(key).flatMap(json -> json.isJsonPrimitive()
                        ? DataResult.success(json) : DataResult.error(() -> "Map key is not a string: " + json));
                DataResult<JsonElement> valueJson = elementCodec.write(value);
                keyJson.error().ifPresent(e -> errors.add(e.message()));
                valueJson.error().ifPresent(e -> errors.add(key + ": " + e.message()));
                if (keyJson.isSuccess() && valueJson.isSuccess()) {
                    object.add(keyJson.getOrThrow().getAsString(), valueJson.getOrThrow());
                }
            });
            return errors.isEmpty() ? DataResult.success(object) : DataResult.error(() -> String.join("; ", errors));
        }, json -> {
            if (!json.isJsonObject()) {
                return DataResult.error(() -> "Not a map: " + json);
            }
            Map<K, V> map = new LinkedHashMap<>();
            List<String> errors = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                DataResult<K> key = keyCodec.read(new JsonPrimitive(entry.getKey()));
                DataResult<V> value = elementCodec.read(entry.getValue());
                key.error().ifPresent(e -> errors.add(e.message()));
                value.error().ifPresent(e -> errors.add(entry.getKey() + ": " + e.message()));
                if (key.isSuccess() && value.isSuccess()) {
                    map.put(key.getOrThrow(), value.getOrThrow());
                }
            }
            return errors.isEmpty() ? DataResult.success(Collections.unmodifiableMap(map))
                    : DataResult.error(() -> String.join("; ", errors));
        });
    }

    /** INT limited to min..max (inclusive). */
    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(value -> value >= min && value <= max ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"));
    }
}
