/*
 * Builds, for data generation, the definition of one tab on a book entry: each with* setter stores
 * a value and returns the same instance so calls can chain. toJson turns the builder into a
 * BookEntryTab through toBookEntryTab, encodes it with that type's codec, then adds the load
 * condition by hand, since the BookEntryTab constructor takes no load condition. A page must be
 * set before either conversion runs.
 */
package com.soltevan.modonomicon.api.datagen.book;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.soltevan.modonomicon.api.datagen.book.condition.BookConditionModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookNoneConditionModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookPageModel;
import com.soltevan.modonomicon.book.entries.BookEntryTab;
import com.soltevan.modonomicon.book.entries.EntryTabSide;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

public class BookEntryTabModel {
    @Nullable
    protected String id;
    protected BookPageModel<?> page;
    @Nullable
    protected BookIconModel icon;
    @Nullable
    protected String title;
    protected EntryTabSide side = EntryTabSide.RIGHT;
    @Nullable
    protected String anchor;
    /**
     * Defaults to the none condition, so toBookEntryTab can call toBookCondition without a null
     * check.
     */
    protected BookConditionModel<?> condition = BookNoneConditionModel.create();
    @Nullable
    protected BookConditionModel<?> loadCondition;
    /**
     * Stays -1 unless withSortNumber is called, and is passed to BookEntryTab unchanged.
     */
    protected int sortNumber = -1;

    protected BookEntryTabModel() {
    }

    public static BookEntryTabModel create() {
        return new BookEntryTabModel();
    }

    public static BookEntryTabModel create(String id) {
        var model = new BookEntryTabModel();
        model.id = id;
        return model;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Overwrites any id given to create(String).
     */
    public BookEntryTabModel withId(String id) {
        this.id = id;
        return this;
    }

    public BookEntryTabModel withPage(BookPageModel<?> page) {
        this.page = page;
        return this;
    }

    public BookEntryTabModel withIcon(BookIconModel icon) {
        this.icon = icon;
        return this;
    }

    public BookEntryTabModel withIcon(ItemLike item) {
        return this.withIcon(BookIconModel.create(item));
    }

    /**
     * Takes a translation key, not display text: toBookEntryTab wraps it in
     * Component.translatable.
     */
    public BookEntryTabModel withTitle(String title) {
        this.title = title;
        return this;
    }

    public BookEntryTabModel withSide(EntryTabSide side) {
        this.side = side;
        return this;
    }

    public BookEntryTabModel withAnchor(String pageId) {
        this.anchor = pageId;
        return this;
    }

    @Nullable
    public String getAnchor() {
        return this.anchor;
    }

    public BookEntryTabModel withCondition(BookConditionModel<?> condition) {
        this.condition = condition;
        return this;
    }

    public BookConditionModel<?> getCondition() {
        return this.condition;
    }

    public BookEntryTabModel withLoadCondition(BookConditionModel<?> loadCondition) {
        this.loadCondition = loadCondition;
        return this;
    }

    public BookEntryTabModel withSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
        return this;
    }

    public int getSortNumber() {
        return this.sortNumber;
    }

    public JsonObject toJson(Identifier entryId, HolderLookup.Provider provider) {
        // The serialization context comes from the provider, and getOrThrow turns a codec error
        // into a JsonParseException.
        var json = BookEntryTab.CODEC
                .encodeStart(provider.createSerializationContext(JsonOps.INSTANCE), this.toBookEntryTab(provider))
                .getOrThrow(JsonParseException::new)
                .getAsJsonObject();

        // Added after encoding because the codec output has no load condition.
        this.addLoadConditionToJson(json, entryId, provider);

        return json;
    }

    public void addLoadConditionToJson(JsonObject json, Identifier entryId, HolderLookup.Provider provider) {
        // With no load condition the key is left out entirely.
        if (this.loadCondition != null)
            json.add("load_condition", this.loadCondition.toJson(entryId, provider));
    }

    public BookEntryTab toBookEntryTab(HolderLookup.Provider provider) {
        // For a tab created with id "intro" the message reads "Entry tab 'intro' needs a page."
        if (this.page == null)
            throw new IllegalStateException("Entry tab" + (this.id != null ? " '" + this.id + "'" : "") + " needs a page.");
        // Mutates the shared page model: a page with a null or empty id takes the tab's id, while
        // a page that already has an id keeps it.
        if (this.id != null && (this.page.getId() == null || this.page.getId().isEmpty()))
            this.page.withId(this.id);

        // Unset icon and title stay null in the result rather than getting defaults.
        return new BookEntryTab(this.id, this.page.toBookPage(provider), this.icon != null ? this.icon.toBookIcon() : null, this.title != null ? Component.translatable(this.title) : null, this.side, this.anchor, this.condition.toBookCondition(provider), this.sortNumber);
    }


}
