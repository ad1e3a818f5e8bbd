/*
 * Wraps a runtime BookIcon that is built when the model is created. toBookIcon returns that same
 * object to every caller, and books, categories and entries encode it through BookIcon.CODEC.
 */
package com.soltevan.modonomicon.api.datagen.book;

import com.soltevan.modonomicon.book.BookIcon;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

/**
 * An icon of a book, category, entry or research display: an item or a texture.
 */
public final class BookIconModel {
    private final BookIcon icon;

    private BookIconModel(BookIcon icon) {
        this.icon = icon;
    }

    public static BookIconModel create(ItemLike item) {
        // Reduces the ItemLike to its item, wraps it in a template and hands it to the template
        // overload.
        return create(new ItemStackTemplate(item.asItem()));
    }

    public static BookIconModel create(ItemStackTemplate stack) {
        return new BookIconModel(new BookIcon(stack));
    }

    /** A 16x16 texture. */
    public static BookIconModel create(Identifier texture) {
        return create(texture, 16, 16);
    }

    /**
     * Width and height go to BookIcon unchanged; no range is checked here.
     */
    public static BookIconModel create(Identifier texture, int width, int height) {
        return new BookIconModel(new BookIcon(texture, width, height));
    }

    public BookIcon toBookIcon() {
        return this.icon;
    }
}
