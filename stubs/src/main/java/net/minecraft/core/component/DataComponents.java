// Stand-in for Minecraft's DataComponents (not served by any registry): the item data kinds the code sets, findable by id for decoding.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.CustomData;

import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only two types exist here, kept in a private map rather than Minecraft's registry; byId gives
 * null for any other id.
 */
public final class DataComponents {
    private static final Map<Identifier, DataComponentType<?>> BY_ID = new LinkedHashMap<>();

    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", ComponentSerialization.CODEC);
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", CustomData.CODEC);

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String path, Codec<T> codec) {
        DataComponentType<T> type = new DataComponentType<>(Identifier.withDefaultNamespace(path), codec);
        BY_ID.put(type.id(), type);
        return type;
    }

    @Nullable
    public static DataComponentType<?> byId(Identifier id) {
        return BY_ID.get(id);
    }
}
