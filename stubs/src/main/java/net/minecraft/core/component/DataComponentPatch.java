// Stand-in for Minecraft's DataComponentPatch (not served by any registry): the item data set on top of an item's defaults; JSON {"minecraft:custom_name": ..., ...}.
package net.minecraft.core.component;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only components that are set, in insertion order, written as a JSON object keyed by type
 * id; unlike Minecraft's patch, it cannot mark a component as removed, so the builder has no
 * remove and the codec reads no "!"-prefixed keys. The stream codec also differs: it sends each
 * value as JSON text under its id, where Minecraft's uses each type's own network codec and
 * separate counts of added and removed entries.
 */
public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    public static final Codec<DataComponentPatch> CODEC = Codec.of(DataComponentPatch::toJson, DataComponentPatch::fromJson);

    /** A VarInt count, then per entry the type id and the value as JSON text. */
    public static final StreamCodec<ByteBuf, DataComponentPatch> STREAM_CODEC = StreamCodec.of((buf, patch) -> {
        JsonObject json = toJson(patch).getOrThrow().getAsJsonObject();
        ByteBufCodecs.VAR_INT.encode(buf, json.size());
        json.entrySet().forEach(entry -> {
            ByteBufCodecs.STRING_UTF8.encode(buf, entry.getKey());
            ByteBufCodecs.STRING_UTF8.encode(buf, entry.getValue().toString());
        });
    }, buf -> {
        JsonObject json = new JsonObject();
        int size = ByteBufCodecs.VAR_INT.decode(buf);
        for (int i = 0; i < size; i++) {
            json.add(ByteBufCodecs.STRING_UTF8.decode(buf), JsonParser.parseString(ByteBufCodecs.STRING_UTF8.decode(buf)));
        }
        return fromJson(json).getOrThrow(IllegalStateException::new);
    });

    private final Map<DataComponentType<?>, Object> values;

    private DataComponentPatch(Map<DataComponentType<?>, Object> values) {
        this.values = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) this.values.get(type);
    }

    public Set<Map.Entry<DataComponentType<?>, Object>> entrySet() {
        return this.values.entrySet();
    }

    public boolean isEmpty() {
        return this.values.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private static <T> DataResult<JsonElement> write(DataComponentType<T> type, Object value) {
        return type.codec().write((T) value);
    }

    private static DataResult<JsonElement> toJson(DataComponentPatch patch) {
        JsonObject json = new JsonObject();
        List<String> errors = new ArrayList<>();
        patch.values.forEach((type, value) -> write(type, value)
                .resultOrPartial(error -> errors.add(type + ": " + error))
                .ifPresent(valueJson -> json.add(type.toString(), valueJson)));
        return errors.isEmpty() ? DataResult.success(json) : DataResult.error(() -> String.join("; ", errors));
    }

    private static DataResult<DataComponentPatch> fromJson(JsonElement json) {
        if (!json.isJsonObject()) {
            return DataResult.error(() -> "Components are not an object: " + json);
        }
        Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            Identifier id = Identifier.tryParse(entry.getKey());
            DataComponentType<?> type = id == null ? null : DataComponents.byId(id);
            if (type == null) {
                return DataResult.error(() -> "Unknown component type: " + entry.getKey());
            }
            DataResult<?> value = type.codec().read(entry.getValue());
            if (value.isError()) {
                return DataResult.error(() -> entry.getKey() + ": " + value.error().get().message());
            }
            values.put(type, value.getOrThrow());
        }
        return DataResult.success(new DataComponentPatch(Collections.unmodifiableMap(values)));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentPatch other && this.values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return this.values.toString();
    }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            this.values.put(type, value);
            return this;
        }

        public DataComponentPatch build() {
            return this.values.isEmpty() ? EMPTY : new DataComponentPatch(Collections.unmodifiableMap(new LinkedHashMap<>(this.values)));
        }
    }
}
