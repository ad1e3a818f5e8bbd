package com.soltevan.modonomicon.book.conditions.context;

import com.soltevan.modonomicon.book.Book;
import com.soltevan.modonomicon.book.entries.BookEntry;

import org.jetbrains.annotations.Nullable;

/**
 * What a condition is tested for: the book and, for entries and pages, the entry.
 */
public record BookConditionContext(Book book, @Nullable BookEntry entry) {
    public static BookConditionContext of(Book book) {
        return new BookConditionContext(book, null);
    }

    public static BookConditionContext of(Book book, BookEntry entry) {
        return new BookConditionContext(book, entry);
    }
}
