/*
 * Collects book content at run time in a tree of book, category and entry holders. Each holder is
 * made the first time its id is asked for and is kept in first-request order. close hands the
 * batch to BookDataManager, and applyTo later writes it in. For each book it gets or creates the
 * book, adds the new categories, then looks up each category by id and adds its new entries, then
 * looks up each entry by id and adds its pages. A category or entry that getCategories or
 * getEntries cannot find at that point stops applyTo with IllegalStateException.
 */
package com.soltevan.modonomicon.api.book.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.soltevan.modonomicon.book.Book;
import com.soltevan.modonomicon.book.BookCategory;
import com.soltevan.modonomicon.book.entries.BookEntry;
import com.soltevan.modonomicon.book.page.BookPage;
import com.soltevan.modonomicon.data.BookDataManager;

import net.minecraft.resources.Identifier;

/**
 * Content added to books at run time: collected per book, category and entry, and written into
 * the loaded books when the batch is closed.
 */
public final class RuntimeBookContentBatch implements AutoCloseable {
    /**
     * Keyed by book id; the LinkedHashMap makes books apply in the order they were first
     * requested.
     */
    private final Map<Identifier, BookContent> books = new LinkedHashMap<>();

    /**
     * Repeated calls with the same id return the same holder, so content added through separate
     * calls merges.
     */
    public BookContent book(Identifier bookId) {
        return this.books.computeIfAbsent(bookId, id -> new BookContent());
    }

    /**
     * Hands the batch to the book data, which applies it now and again after every reload.
     */
    @Override
    public void close() {
        BookDataManager.get().addRuntimeContent(this);
    }

    /**
     * Applies the batch: categories first, then entries, then pages, so each finds its parent.
     */
    public void applyTo(BookDataManager manager) {
        // Books that were already applied stay changed if a later lookup throws; nothing is
        // undone.
        for (Map.Entry<Identifier, BookContent> book : this.books.entrySet()) {
            Book target = manager.getOrCreateBook(book.getKey());
            book.getValue().categories.forEach(target::addCategory);
            for (Map.Entry<Identifier, CategoryContent> category : book.getValue().contents.entrySet()) {
                BookCategory targetCategory = target.getCategories().get(category.getKey());
                if (targetCategory == null) {
                    throw new IllegalStateException("Unknown category " + category.getKey() + " in book " + book.getKey());
                }
                category.getValue().entries.forEach(targetCategory::addEntry);
                for (Map.Entry<Identifier, EntryContent> entry : category.getValue().contents.entrySet()) {
                    BookEntry targetEntry = targetCategory.getEntries().get(entry.getKey());
                    if (targetEntry == null) {
                        throw new IllegalStateException("Unknown entry " + entry.getKey() + " in category " + category.getKey());
                    }
                    // Pages are appended in the order addPage received them.
                    entry.getValue().pages.forEach(targetEntry::addPage);
                }
            }
        }
    }

    public static final class BookContent {
        /**
         * categories holds whole new categories to add; contents holds additions for categories by
         * id, whether loaded or new.
         */
        private final List<BookCategory> categories = new ArrayList<>();
        private final Map<Identifier, CategoryContent> contents = new LinkedHashMap<>();

        public void addCategory(BookCategory category) {
            this.categories.add(category);
        }

        /**
         * Same id, same holder, as with book.
         */
        public CategoryContent category(Identifier categoryId) {
            return this.contents.computeIfAbsent(categoryId, id -> new CategoryContent());
        }
    }

    public static final class CategoryContent {
        private final List<BookEntry> entries = new ArrayList<>();
        /**
         * New entries to add, and additions keyed by entry id, looked up only after those new
         * entries are added.
         */
        private final Map<Identifier, EntryContent> contents = new LinkedHashMap<>();

        public void addEntry(BookEntry entry) {
            this.entries.add(entry);
        }

        public EntryContent entry(Identifier entryId) {
            return this.contents.computeIfAbsent(entryId, id -> new EntryContent());
        }
    }

    /**
     * Pages to append to one entry.
     */
    public static final class EntryContent {
        private final List<BookPage> pages = new ArrayList<>();

        public void addPage(BookPage page) {
            this.pages.add(page);
        }
    }
}
