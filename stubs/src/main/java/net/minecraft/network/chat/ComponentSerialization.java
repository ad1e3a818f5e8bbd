// Stand-in for Minecraft's ComponentSerialization (not served by any registry): Component as JSON text ("plain" or {"text"|"translate", "with", "fallback", "color", "bold", "italic", "extra"}), on the wire as that JSON.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import java.util.ArrayList;
import java.util.List;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.of(component -> DataResult.success(toJson(component)),
            ComponentSerialization::fromJson);

    /**
     * Here a component crosses the wire as its JSON text in a length-prefixed UTF-8 string, so it
     * is limited to 32767 characters; Minecraft's stream codec sends components as NBT instead.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC = ByteBufCodecs.STRING_UTF8.<Component>map(
            text -> {
                try {
                    return fromJson(JsonParser.parseString(text)).getOrThrow(JsonParseException::new);
                } catch (JsonParseException e) {
                    throw new IllegalStateException("Bad component on the wire: " + e.getMessage(), e);
                }
            }, component -> toJson(component).toString()).cast();

    private ComponentSerialization() {
    }

    static JsonElement toJson(Component component) {
        MutableComponent c = component instanceof MutableComponent m ? m : component.copy();
        Style style = c.getStyle();
        if (c.text != null && style.isEmpty() && c.getSiblings().isEmpty()) {
            return new JsonPrimitive(c.text);
        }
        JsonObject json = new JsonObject();
        if (c.text != null) {
            json.addProperty("text", c.text);
        } else {
            json.addProperty("translate", c.key);
            if (c.fallback != null) {
                json.addProperty("fallback", c.fallback);
            }
            if (c.args.length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : c.args) {
                    if (arg instanceof Component argument) {
                        with.add(toJson(argument));
                    } else if (arg instanceof Number number) {
                        with.add(number);
                    } else if (arg instanceof Boolean bool) {
                        with.add(bool);
                    } else {
                        with.add(String.valueOf(arg));
                    }
                }
                json.add("with", with);
            }
        }
        if (style.getColor() != null) {
            ChatFormatting named = null;
            for (ChatFormatting format : ChatFormatting.values()) {
                if (format.getColor().equals(style.getColor())) {
                    named = format;
                }
            }
            // Any RGB value equal to a named format's color is written as that name, even one read
            // from a #RRGGBB string; Minecraft keeps a parsed hex color as hex.
            json.addProperty("color", named != null ? named.getName() : String.format("#%06X", style.getColor()));
        }
        if (style.bold() != null) {
            json.addProperty("bold", style.bold());
        }
        if (style.italic() != null) {
            json.addProperty("italic", style.italic());
        }
        if (!c.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            c.getSiblings().forEach(sibling -> extra.add(toJson(sibling)));
            json.add("extra", extra);
        }
        return json;
    }

    static DataResult<Component> fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return DataResult.success(Component.literal(json.getAsString()));
        }
        if (json.isJsonArray()) {
            // The first element, with the others appended.
            JsonArray array = json.getAsJsonArray();
            if (array.isEmpty()) {
                return DataResult.error(() -> "Empty component list");
            }
            DataResult<Component> first = fromJson(array.get(0));
            for (int i = 1; i < array.size(); i++) {
                DataResult<Component> next = fromJson(array.get(i));
                first = first.flatMap(head -> next.map(tail -> head.copy().append(tail)));
            }
            return first;
        }
        if (!json.isJsonObject()) {
            return DataResult.error(() -> "Not a text component: " + json);
        }
        JsonObject object = json.getAsJsonObject();
        MutableComponent component;
        if (object.has("text")) {
            component = Component.literal(object.get("text").getAsString());
        } else if (object.has("translate")) {
            List<Object> args = new ArrayList<>();
            if (object.has("with")) {
                if (!object.get("with").isJsonArray()) {
                    return DataResult.error(() -> "\"with\" is not a list: " + json);
                }
                for (JsonElement arg : object.getAsJsonArray("with")) {
                    if (arg.isJsonPrimitive() && arg.getAsJsonPrimitive().isNumber()) {
                        double number = arg.getAsDouble();
                        args.add(number == (int) number ? (Object) (int) number : (Object) number);
                    } else if (arg.isJsonPrimitive() && arg.getAsJsonPrimitive().isBoolean()) {
                        args.add(arg.getAsBoolean());
                    } else if (arg.isJsonPrimitive()) {
                        args.add(arg.getAsString());
                    } else {
                        DataResult<Component> argument = fromJson(arg);
                        if (argument.isError()) {
                            return argument;
                        }
                        args.add(argument.getOrThrow());
                    }
                }
            }
            String key = object.get("translate").getAsString();
            component = object.has("fallback")
                    ? Component.translatableWithFallback(key, object.get("fallback").getAsString(), args.toArray())
                    : Component.translatable(key, args.toArray());
        } else {
            // Only text and translate contents are accepted; the keybind, score, selector and nbt
            // forms that Minecraft reads give an error here.
            return DataResult.error(() -> "A text component needs \"text\" or \"translate\": " + json);
        }
        // Only color, bold and italic are read; other style keys that Minecraft knows, such as
        // underlined or font, are silently dropped here.
        Style style = Style.EMPTY;
        if (object.has("color")) {
            String color = object.get("color").getAsString();
            ChatFormatting named = ChatFormatting.getByName(color);
            if (named != null) {
                style = style.withColor(named);
            } else if (color.matches("#[0-9a-fA-F]{6}")) {
                style = style.withColor(Integer.parseInt(color.substring(1), 16));
            } else {
                return DataResult.error(() -> "Unknown color " + color);
            }
        }
        if (object.has("bold")) {
            style = style.withBold(object.get("bold").getAsBoolean());
        }
        if (object.has("italic")) {
            style = style.withItalic(object.get("italic").getAsBoolean());
        }
        component.setStyle(style);
        if (object.has("extra")) {
            if (!object.get("extra").isJsonArray()) {
                return DataResult.error(() -> "\"extra\" is not a list: " + json);
            }
            for (JsonElement part : object.getAsJsonArray("extra")) {
                DataResult<Component> sibling = fromJson(part);
                if (sibling.isError()) {
                    return sibling;
                }
                component.append(sibling.getOrThrow());
            }
        }
        return DataResult.success(component);
    }
}
