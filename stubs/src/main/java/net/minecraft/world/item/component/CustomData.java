// Stand-in for Minecraft's CustomData (not served by any registry): free-form item data held as a CompoundTag; JSON as an object of its values.
package net.minecraft.world.item.component;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.nbt.CompoundTag;

import java.util.Map;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    public static final Codec<CustomData> CODEC = Codec.of(data -> DataResult.success(toJson(data.tag)),
            json -> fromJson(json).map(CustomData::new));

    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    /** Keeps a copy, so later changes to tag do not reach this data. */
    public static CustomData of(CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : new CustomData(tag.copy());
    }

    public CompoundTag copyTag() {
        return this.tag.copy();
    }

    public boolean isEmpty() {
        return this.tag.isEmpty();
    }

    /**
     * Writes only string, int, boolean and nested compound entries, so any other tag type in the
     * data is left out of the JSON.
     */
    private static JsonObject toJson(CompoundTag tag) {
        JsonObject json = new JsonObject();
        for (String key : tag.keySet()) {
            tag.getString(key).ifPresent(value -> json.addProperty(key, value));
            tag.getInt(key).ifPresent(value -> json.addProperty(key, value));
            tag.getBoolean(key).ifPresent(value -> json.addProperty(key, value));
            tag.getCompound(key).ifPresent(value -> json.add(key, toJson(value)));
        }
        return json;
    }

    /**
     * Reads only booleans, whole numbers that fit an int (2.5 is an error), strings and nested
     * objects, and fails on anything else; the game's custom data also holds other NBT types such
     * as lists, longs and doubles.
     */
    private static DataResult<CompoundTag> fromJson(JsonElement json) {
        if (!json.isJsonObject()) {
            return DataResult.error(() -> "Custom data is not an object: " + json);
        }
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                DataResult<CompoundTag> nested = fromJson(value);
                if (nested.isError()) {
                    return nested.mapError(error -> key + ": " + error);
                }
                tag.put(key, nested.getOrThrow());
            } else if (value instanceof JsonPrimitive primitive && primitive.isBoolean()) {
                tag.putBoolean(key, primitive.getAsBoolean());
            } else if (value instanceof JsonPrimitive primitive && primitive.isNumber()
                    && primitive.getAsDouble() == (int) primitive.getAsDouble()) {
                tag.putInt(key, primitive.getAsInt());
            } else if (value instanceof JsonPrimitive primitive && primitive.isString()) {
                tag.putString(key, primitive.getAsString());
            } else {
                return DataResult.error(() -> "Unsupported custom data value under " + key + ": " + value);
            }
        }
        return DataResult.success(tag);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomData other && this.tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        return this.tag.hashCode();
    }

    @Override
    public String toString() {
        return this.tag.toString();
    }
}
