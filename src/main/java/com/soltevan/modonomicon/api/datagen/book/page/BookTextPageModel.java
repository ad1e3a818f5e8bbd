/*
 * Builds the datagen model of a plain text page and converts it to a BookTextPage. A title or text
 * left unset stays null in the result.
 */
package com.soltevan.modonomicon.api.datagen.book.page;

import com.soltevan.modonomicon.book.BookTextHolder;
import com.soltevan.modonomicon.book.page.BookPage;
import com.soltevan.modonomicon.book.page.BookTextPage;

import net.minecraft.core.HolderLookup;

import org.jetbrains.annotations.Nullable;

/**
 * A page of text with an optional title; both are translation keys.
 */
public class BookTextPageModel extends BookPageModel<BookTextPageModel> {
    @Nullable
    private String title;
    @Nullable
    private String text;

    public static BookTextPageModel create() {
        return new BookTextPageModel();
    }

    public BookTextPageModel withTitle(String title) {
        this.title = title;
        return this;
    }

    public BookTextPageModel withText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public BookPage toBookPage(HolderLookup.Provider provider) {
        // Each set key is wrapped in a BookTextHolder and the inherited condition is converted
        // with the provider. An unset title, text or condition is passed as null rather than as an
        // empty holder.
        return new BookTextPage(this.title != null ? new BookTextHolder(this.title) : null,
                this.text != null ? new BookTextHolder(this.text) : null, this.id,
                this.condition != null ? this.condition.toBookCondition(provider) : null);
    }
}
