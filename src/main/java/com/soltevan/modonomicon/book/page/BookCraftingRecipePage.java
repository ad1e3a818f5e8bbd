/*
 * Defines a page type that names up to two crafting recipes by id. The codec requires
 * "recipe_id_1" and takes an optional "recipe_id_2" and title, plus the shared anchor and
 * condition fields. describe renders these as text.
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
 * Shows one or two crafting recipes by id.
 */
public class BookCraftingRecipePage extends BookPage {
    public static final MapCodec<BookCraftingRecipePage> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            titleField().forGetter(BookCraftingRecipePage::getTitle),
            Identifier.CODEC.fieldOf("recipe_id_1").forGetter(BookCraftingRecipePage::getRecipeId1),
            nullableField(Identifier.CODEC, "recipe_id_2").forGetter(BookCraftingRecipePage::getRecipeId2),
            anchorField().forGetter(BookPage::getAnchor),
            conditionField().forGetter(BookPage::getCondition)
    ).apply(i, BookCraftingRecipePage::new));

    @Nullable
    private final BookTextHolder title;
    private final Identifier recipeId1;
    /**
     * Null when the page shows one recipe; describe then omits the second id.
     */
    @Nullable
    private final Identifier recipeId2;

    public BookCraftingRecipePage(@Nullable BookTextHolder title, Identifier recipeId1, @Nullable Identifier recipeId2,
                                  @Nullable String anchor, @Nullable BookCondition condition) {
        // The parent turns a null anchor into an empty string and a null condition into a none
        // condition.
        super(anchor, condition);
        this.title = title;
        this.recipeId1 = recipeId1;
        this.recipeId2 = recipeId2;
    }

    @Nullable
    public BookTextHolder getTitle() {
        return this.title;
    }

    public Identifier getRecipeId1() {
        return this.recipeId1;
    }

    @Nullable
    public Identifier getRecipeId2() {
        return this.recipeId2;
    }

    @Override
    public Identifier getType() {
        return Page.CRAFTING_RECIPE;
    }

    @Override
    public String describe() {
        // Example: a title whose text is Tools, with ids a:b and c:d, gives "Tools\nrecipe a:b,
        // c:d". With no title, text returns an empty string and strip removes the leading newline,
        // leaving "recipe a:b, c:d".
        return (text(this.title) + "\nrecipe " + this.recipeId1 + (this.recipeId2 != null ? ", " + this.recipeId2 : "")).strip();
    }
}
