/*
 * Holds a text page's optional title and body, plus the anchor and condition handed to BookPage.
 * MAP_CODEC reads and writes those four fields and builds the page through the constructor.
 * describe flattens the page into plain text, which the entry screen draws line by line for pages
 * that have no renderer.
 */
package com.soltevan.modonomicon.book.page;

import com.soltevan.modonomicon.api.ModonomiconConstants.Data.Page;
import com.soltevan.modonomicon.book.BookTextHolder;
import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * A page of text with an optional title.
 */
public class BookTextPage extends BookPage {
    /**
     * The group's field order (title, text, anchor, condition) must match the constructor's
     * parameters, because apply passes the decoded values by position.
     */
    public static final MapCodec<BookTextPage> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            titleField().forGetter(BookTextPage::getTitle),
            nullableField(BookTextHolder.CODEC, "text").forGetter(BookTextPage::getText),
            anchorField().forGetter(BookPage::getAnchor),
            conditionField().forGetter(BookPage::getCondition)
    ).apply(i, BookTextPage::new));

    @Nullable
    private final BookTextHolder title;
    @Nullable
    private final BookTextHolder text;

    public BookTextPage(@Nullable BookTextHolder title, @Nullable BookTextHolder text, @Nullable String anchor, @Nullable BookCondition condition) {
        super(anchor, condition);
        this.title = title;
        this.text = text;
    }

    @Nullable
    public BookTextHolder getTitle() {
        return this.title;
    }

    @Nullable
    public BookTextHolder getText() {
        return this.text;
    }

    @Override
    public Identifier getType() {
        return Page.TEXT;
    }

    @Override
    public String describe() {
        // The newline puts the title and text on separate lines, and strip trims whitespace at
        // both ends of the joined string.
        return (text(this.title) + "\n" + text(this.text)).strip();
    }
}
