package com.soltevan.modonomicon.api.datagen.book;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.soltevan.modonomicon.book.BookIcon;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * A book as datagen builds it: written as book.json, with each category and entry in its own file
 * (see BookDataManager for the layout).
 */
public class BookModel {
    private final Identifier id;
    private final String name;
    @Nullable
    private BookIconModel icon;
    private final List<BookCategoryModel> categories = new ArrayList<>();
    private boolean generateEntryHierarchyResearch;

    protected BookModel(Identifier id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * @param name translation key of the name
     */
    public static BookModel create(Identifier id, String name) {
        return new BookModel(id, name);
    }

    public Identifier getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public BookModel withIcon(BookIconModel icon) {
        this.icon = icon;
        return this;
    }

    public BookModel withCategory(BookCategoryModel category) {
        this.categories.add(category);
        return this;
    }

    public List<BookCategoryModel> getCategories() {
        return Collections.unmodifiableList(this.categories);
    }

    /**
     * When set, entries with parents and no condition of their own are gated on their parents
     * through generated research (see BookHierarchyResearchCompiler).
     */
    public BookModel withGenerateEntryHierarchyResearch(boolean generate) {
        this.generateEntryHierarchyResearch = generate;
        return this;
    }

    public boolean generateEntryHierarchyResearch() {
        return this.generateEntryHierarchyResearch;
    }

    /** The content of book.json. */
    public JsonObject toJson(HolderLookup.Provider provider) {
        var json = new JsonObject();
        json.addProperty("name", this.name);
        if (this.icon != null) {
            json.add("icon", BookIcon.CODEC.encodeStart(provider.createSerializationContext(JsonOps.INSTANCE), this.icon.toBookIcon())
                    .getOrThrow(JsonParseException::new));
        }
        return json;
    }
}
