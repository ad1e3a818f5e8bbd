// Stand-in for Minecraft's ItemStackTemplate (not served by any registry): an immutable item + count + data from which stacks are made; JSON {"id", "count", "components"}.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

import java.util.Optional;

public record ItemStackTemplate(Holder<Item> item, int count, DataComponentPatch components) {
    private static final Codec<Integer> COUNT_CODEC = Codec.intRange(1, 99);

    /** Reads an object with "id", optional "count" (1..99, default 1) and optional "components"; a plain id string is one item. */
    public static final Codec<ItemStackTemplate> CODEC = Codec.of(ItemStackTemplate::toJson, ItemStackTemplate::fromJson);

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, template -> template.item().unwrapKey().orElseThrow(
                    () -> new IllegalStateException("Unregistered item " + template.item().value())).identifier(),
            ByteBufCodecs.VAR_INT, ItemStackTemplate::count,
            DataComponentPatch.STREAM_CODEC, ItemStackTemplate::components,
            (id, count, components) -> new ItemStackTemplate(itemHolder(id).getOrThrow(IllegalStateException::new), count, components));

    public ItemStackTemplate(Item item) {
        this(item, 1);
    }

    public ItemStackTemplate(Item item, int count) {
        this(item.builtInRegistryHolder(), count, DataComponentPatch.EMPTY);
    }

    /** A new stack with this item, count and data. */
    public ItemStack create() {
        return new ItemStack(this.item, this.count, this.components);
    }

    private static DataResult<Holder<Item>> itemHolder(Identifier id) {
        Optional<Holder<Item>> holder = BuiltInRegistries.ITEM.get(id).map(reference -> reference);
        return holder.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown item: " + id));
    }

    private static DataResult<JsonElement> toJson(ItemStackTemplate template) {
        Optional<Identifier> id = template.item.unwrapKey().map(key -> key.identifier());
        if (id.isEmpty()) {
            return DataResult.error(() -> "Unregistered item " + template.item.value());
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", id.get().toString());
        if (template.count != 1) {
            json.addProperty("count", template.count);
        }
        if (!template.components.isEmpty()) {
            DataResult<JsonElement> components = DataComponentPatch.CODEC.write(template.components);
            if (components.isError()) {
                return components.mapError(error -> "components: " + error);
            }
            json.add("components", components.getOrThrow());
        }
        return DataResult.success(json);
    }

    private static DataResult<ItemStackTemplate> fromJson(JsonElement json) {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
            return Identifier.CODEC.read(json).flatMap(ItemStackTemplate::itemHolder)
                    .map(item -> new ItemStackTemplate(item, 1, DataComponentPatch.EMPTY));
        }
        if (!json.isJsonObject()) {
            return DataResult.error(() -> "Not an item stack: " + json);
        }
        JsonObject object = json.getAsJsonObject();
        if (!object.has("id")) {
            return DataResult.error(() -> "No key id in " + object);
        }
        DataResult<Holder<Item>> item = Identifier.CODEC.read(object.get("id")).flatMap(ItemStackTemplate::itemHolder)
                .mapError(error -> "id: " + error);
        DataResult<Integer> count = object.has("count") ? COUNT_CODEC.read(object.get("count")).mapError(error -> "count: " + error)
                : DataResult.success(1);
        DataResult<DataComponentPatch> components = object.has("components")
                ? DataComponentPatch.CODEC.read(object.get("components")).mapError(error -> "components: " + error)
                : DataResult.success(DataComponentPatch.EMPTY);
        return item.flatMap(i -> count.flatMap(c -> components.map(p -> new ItemStackTemplate(i, c, p))));
    }
}
