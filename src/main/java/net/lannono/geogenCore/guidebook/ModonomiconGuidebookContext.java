/*
 * Maps the GuidebookContext calls that providers make onto a Modonomicon runtime content batch for
 * one book. Each add method looks up the book in the batch by the stored id. It then goes down to
 * the category and, for pages, to the entry before adding.
 */
package net.lannono.geogenCore.guidebook;

import com.soltevan.modonomicon.api.book.runtime.RuntimeBookContentBatch;
import com.soltevan.modonomicon.book.BookCategory;
import com.soltevan.modonomicon.book.entries.BookEntry;
import com.soltevan.modonomicon.book.page.BookPage;

import net.minecraft.resources.Identifier;
import net.lannono.geogenCore.api.guidebook.GuidebookContext;

/**
 * Modonomicon-backed implementation of the Geogenesis guidebook API.
 */
public final class ModonomiconGuidebookContext implements GuidebookContext {
    /**
     * The loader that creates this context opens and closes the batch; this class never closes it.
     */
    private final RuntimeBookContentBatch batch;
    private final Identifier bookId;

    public ModonomiconGuidebookContext(RuntimeBookContentBatch batch, Identifier bookId) {
        this.batch = batch;
        this.bookId = bookId;
    }

    @Override
    public Identifier bookId() {
        return bookId;
    }

    @Override
    public void addCategory(BookCategory category) {
        this.batch.book(this.bookId).addCategory(category);
    }

    @Override
    public void addEntry(Identifier categoryId, BookEntry entry) {
        // The book-to-category path is resolved on every call, and this object keeps no record of
        // earlier additions.
        this.batch.book(this.bookId).category(categoryId).addEntry(entry);
    }

    @Override
    public void addPage(Identifier categoryId, Identifier entryId, BookPage page) {
        this.batch.book(this.bookId).category(categoryId).entry(entryId).addPage(page);
    }
}
