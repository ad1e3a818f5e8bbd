/*
 * Holds a recipe id as a string and parses it into an Identifier only when the runtime page is
 * built. The page id is passed on as the anchor, together with the page's condition after it has
 * been converted.
 */
package com.soltevan.modonomicon.api.datagen.book.page;

import com.soltevan.modonomicon.book.page.BookCraftingRecipePage;
import com.soltevan.modonomicon.book.page.BookPage;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;

/**
 * Shows a crafting recipe by id.
 */
public class BookCraftingRecipePageModel extends BookPageModel<BookCraftingRecipePageModel> {
    private String recipeId1;

    public static BookCraftingRecipePageModel create() {
        return new BookCraftingRecipePageModel();
    }

    /** The recipe id, e.g. "minecraft:writable_book". */
    public BookCraftingRecipePageModel withRecipeId1(String recipeId1) {
        this.recipeId1 = recipeId1;
        return this;
    }

    @Override
    public BookPage toBookPage(HolderLookup.Provider provider) {
        // Checked before parsing, so an unset recipe id fails with this message.
        if (this.recipeId1 == null) {
            throw new IllegalStateException("A crafting recipe page needs a recipe id");
        }
        // The page id and the condition may both be null, and they are passed on as null; a
        // condition that is set is converted with the same provider.
        return new BookCraftingRecipePage(null, Identifier.parse(this.recipeId1), null, this.id,
                this.condition != null ? this.condition.toBookCondition(provider) : null);
    }
}
