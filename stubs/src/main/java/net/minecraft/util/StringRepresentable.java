// Stand-in for Minecraft's StringRepresentable (not served by any registry): an enum with a serialized name, and the JSON codec reading/writing those names.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    /** Reads and writes an enum constant as its serialized name. */
    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;

        EnumCodec(E[] values) {
            this.values = values;
        }

        @Override
        public DataResult<E> read(JsonElement json) {
            return Codec.STRING.read(json).flatMap(name -> Arrays.stream(values)
                    .filter(value -> value.getSerializedName().equals(name))
                    .findFirst()
                    .map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "Unknown element name: " + name)));
        }

        @Override
        public DataResult<JsonElement> write(E value) {
            return DataResult.success(new JsonPrimitive(value.getSerializedName()));
        }
    }
}
