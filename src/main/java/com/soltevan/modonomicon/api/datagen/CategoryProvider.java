package com.soltevan.modonomicon.api.datagen;

import com.soltevan.modonomicon.api.datagen.book.BookCategoryModel;
import com.soltevan.modonomicon.api.datagen.book.BookEntryModel;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;

/**
 * Generates one category of a book. Subclasses add their entries in {@link #generateEntries()},
 * each through an {@link EntryProvider}, and place them with {@link #layout()}.
 */
public abstract class CategoryProvider {
    protected final SingleBookSubProvider parent;
    private BookContextHelper context;
    private BookCategoryModel category;
    private final EntryLayout layout = new EntryLayout();

    protected CategoryProvider(SingleBookSubProvider parent) {
        this.parent = parent;
    }

    protected abstract void generateEntries();

    /** The English name of the category. */
    protected abstract String categoryName();

    protected abstract BookIconModel categoryIcon();

    /** The path of the category id; entry ids are "&lt;category id&gt;/&lt;entry id&gt;". */
    public abstract String categoryId();

    /**
     * Runs generateEntries once and returns the category, with its entries.
     */
    public BookCategoryModel generate() {
        this.context = this.parent.context().forCategory(this.categoryId());
        this.category = BookCategoryModel.create(this.parent.modLoc(this.categoryId()), this.context.categoryName())
                .withIcon(this.categoryIcon());
        this.lang(this.context.categoryName(), this.categoryName());
        this.generateEntries();
        return this.category;
    }

    /** Adds the entry to the category and returns it. */
    protected BookEntryModel add(BookEntryModel entry) {
        this.category.withEntry(entry);
        return entry;
    }

    protected EntryLayout layout() {
        return this.layout;
    }

    public BookContextHelper context() {
        return this.context;
    }

    public ConditionHelper condition() {
        return this.parent.condition();
    }

    public SingleBookSubProvider book() {
        return this.parent;
    }

    /** Gives the key its English text. */
    protected void lang(String key, String text) {
        this.parent.lang().put(key, text);
    }

    /** Places entries on the category map. */
    public static class EntryLayout {
        public Placement entry(BookEntryModel entry) {
            return new Placement(entry);
        }
    }

    public record Placement(BookEntryModel entry) {
        public BookEntryModel at(int x, int y) {
            return this.entry.withLocation(x, y);
        }

        /** The same row as other, distance columns to its right. */
        public BookEntryModel rightOf(BookEntryModel other, int distance) {
            return this.entry.withLocation(other.getX() + distance, other.getY());
        }
    }
}
