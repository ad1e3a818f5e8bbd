package com.soltevan.modonomicon.api.datagen.book.condition;

import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.JsonOps;

import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * A condition of a category, entry, page or tab, as datagen builds it. It is written through the
 * runtime {@link BookCondition#CODEC}, so the JSON is exactly what the book loader reads.
 *
 * @param <T> the model's own type, returned by the with-methods
 */
public abstract class BookConditionModel<T extends BookConditionModel<T>> {
    @Nullable
    protected Component tooltip;

    /** Shown while the condition does not hold. */
    @SuppressWarnings("unchecked")
    public T withTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return (T) this;
    }

    protected Optional<Component> tooltip() {
        return Optional.ofNullable(this.tooltip);
    }

    public abstract BookCondition toBookCondition(HolderLookup.Provider provider);

    /**
     * @param entryId the entry the condition belongs to
     */
    public JsonObject toJson(Identifier entryId, HolderLookup.Provider provider) {
        return BookCondition.CODEC.encodeStart(provider.createSerializationContext(JsonOps.INSTANCE), this.toBookCondition(provider))
                .getOrThrow(JsonParseException::new)
                .getAsJsonObject();
    }
}
