/*
 * Builds one category through chained calls and turns it into JSON. An entry added here is told
 * the category's id, so the entry's own JSON can name its category. toJson writes only the name,
 * icon, sort number and condition; it never reads the entry list, since each entry is written by
 * its own toJson.
 */
package com.soltevan.modonomicon.api.datagen.book;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.soltevan.modonomicon.api.datagen.book.condition.BookConditionModel;
import com.soltevan.modonomicon.book.BookIcon;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * A category as datagen builds it: written as categories/&lt;path&gt;.json, its entries as
 * entries/&lt;path&gt;.json.
 */
public class BookCategoryModel {
    private final Identifier id;
    private final String name;
    @Nullable
    private BookIconModel icon;
    /**
     * Starts at -1, and that value is written whenever withSortNumber is never called, because
     * toJson always adds sort_number.
     */
    private int sortNumber = -1;
    @Nullable
    private BookConditionModel<?> condition;
    private final List<BookEntryModel> entries = new ArrayList<>();

    protected BookCategoryModel(Identifier id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * @param name translation key of the name
     */
    public static BookCategoryModel create(Identifier id, String name) {
        return new BookCategoryModel(id, name);
    }

    public Identifier getId() {
        return this.id;
    }

    public BookCategoryModel withIcon(BookIconModel icon) {
        this.icon = icon;
        return this;
    }

    public BookCategoryModel withSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
        return this;
    }

    public BookCategoryModel withCondition(BookConditionModel<?> condition) {
        this.condition = condition;
        return this;
    }

    /** Adds the entry and makes this its category. */
    public BookCategoryModel withEntry(BookEntryModel entry) {
        // The category id is set before the entry is stored, so a later call to the entry's toJson
        // does not fail for lack of a category. Adding the same entry twice puts it in the list
        // twice.
        entry.withCategory(this.id);
        this.entries.add(entry);
        return this;
    }

    public List<BookEntryModel> getEntries() {
        // A read-only view of the live list: later withEntry calls show up through it, but callers
        // cannot add entries without going through withEntry.
        return Collections.unmodifiableList(this.entries);
    }

    /** The content of categories/&lt;path&gt;.json. */
    public JsonObject toJson(HolderLookup.Provider provider) {
        var json = new JsonObject();
        json.addProperty("name", this.name);
        if (this.icon != null) {
            // The icon is encoded by the runtime codec using ops that can look up registries
            // through the provider. An encoding error is thrown as a JsonParseException, so no
            // partial object is returned.
            json.add("icon", BookIcon.CODEC.encodeStart(provider.createSerializationContext(JsonOps.INSTANCE), this.icon.toBookIcon())
                    .getOrThrow(JsonParseException::new));
        }
        json.addProperty("sort_number", this.sortNumber);
        if (this.condition != null) {
            // The category id is passed where the condition takes an entry id;
            // BookConditionModel's own toJson does not use that argument.
            json.add("condition", this.condition.toJson(this.id, provider));
        }
        return json;
    }
}
