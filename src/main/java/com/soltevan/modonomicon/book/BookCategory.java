/*
 * Holds one book category: its display data, its unlock condition and its entries keyed by id. A
 * category is read from JSON with defaults, then added to a Book, which calls attach. Entries are
 * added afterwards through addEntry, which attaches each one back to this category. isUnlocked
 * tests the condition against the attached book, so it needs attach to have run first.
 */
package com.soltevan.modonomicon.book;

import com.google.gson.JsonObject;
import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.soltevan.modonomicon.book.conditions.BookNoneCondition;
import com.soltevan.modonomicon.book.conditions.context.BookConditionContext;
import com.soltevan.modonomicon.book.entries.BookEntry;
import com.soltevan.modonomicon.data.BookDataManager;
import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * A category of a book: a map of entries, kept in the order they were added.
 */
public class BookCategory {
    private final Identifier id;
    private final String name;
    @Nullable
    private final BookIcon icon;
    private final int sortNumber;
    private final BookCondition condition;
    private final Map<Identifier, BookEntry> entries = new LinkedHashMap<>();
    @Nullable
    private Book book;

    /**
     * @param name translation key of the name
     */
    public BookCategory(Identifier id, String name, @Nullable BookIcon icon, int sortNumber, @Nullable BookCondition condition) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.sortNumber = sortNumber;
        // A null condition is replaced by BookNoneCondition. This keeps getCondition non-null and
        // lets isUnlocked call test without a check.
        this.condition = condition != null ? condition : new BookNoneCondition();
    }

    /**
     * Reads a category file; see {@link BookDataManager} for the keys.
     */
    public static BookCategory fromJson(Identifier id, JsonObject json) {
        // Each key falls back to a default when missing. The name becomes the id string,
        // sort_number becomes -1, and icon and condition become null. The constructor then turns a
        // null condition into BookNoneCondition.
        return new BookCategory(id,
                BookDataManager.field(json, "name", Codec.STRING, id.toString()),
                BookDataManager.field(json, "icon", BookIcon.CODEC, null),
                BookDataManager.field(json, "sort_number", Codec.INT, -1),
                BookDataManager.field(json, "condition", BookCondition.CODEC, null));
    }

    public Identifier getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    @Nullable
    public BookIcon getIcon() {
        return this.icon;
    }

    public int getSortNumber() {
        return this.sortNumber;
    }

    public BookCondition getCondition() {
        return this.condition;
    }

    public Book getBook() {
        return this.book;
    }

    /**
     * Called when the category is added to a book.
     */
    public void attach(Book book) {
        this.book = book;
    }

    /**
     * The unmodifiable view still shows entries added later through addEntry.
     */
    public Map<Identifier, BookEntry> getEntries() {
        return Collections.unmodifiableMap(this.entries);
    }

    @Nullable
    public BookEntry getEntry(Identifier id) {
        return this.entries.get(id);
    }

    /**
     * An entry with the same id is replaced.
     */
    public void addEntry(BookEntry entry) {
        // The entry is attached before being stored. When an entry with the same id is replaced,
        // the LinkedHashMap keeps the first entry's position in the order.
        entry.attach(this);
        this.entries.put(entry.getId(), entry);
    }

    public boolean isUnlocked(Player player) {
        // The context is built from the attached book, which is still null if the category was
        // never added to a book.
        return this.condition.test(BookConditionContext.of(this.book), player);
    }
}
