package net.lannono.geogenCore.api.guidebook;

import com.soltevan.modonomicon.book.BookCategory;
import com.soltevan.modonomicon.book.entries.BookEntry;
import com.soltevan.modonomicon.book.page.BookPage;

import net.minecraft.resources.Identifier;

/**
 * Builds content out of Modonomicon book types.
 */
public interface GuidebookContext {
	Identifier bookId();

	void addCategory(BookCategory category);

    /**
     * An entry is attached to its category by categoryId. A page is attached to its entry by
     * categoryId and entryId.
     */
    void addEntry(Identifier categoryId, BookEntry entry);

    void addPage(Identifier categoryId, Identifier entryId, BookPage page);
}
