package com.soltevan.modonomicon.book.page;

import com.soltevan.modonomicon.api.ModonomiconConstants.Data.Page;
import com.soltevan.modonomicon.book.Book;
import com.soltevan.modonomicon.book.BookTextHolder;
import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.soltevan.modonomicon.book.conditions.BookNoneCondition;
import com.soltevan.modonomicon.book.conditions.context.BookConditionContext;
import com.soltevan.modonomicon.book.entries.BookEntry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * One page of an entry. Written to JSON as an object with a "type" id, an optional "anchor" (the
 * page id), an optional "condition" and the type's own keys.
 */
public abstract class BookPage {
    /**
     * Built on first use, since the page classes read the shared fields below while they
     * initialise.
     */
    public static final Codec<BookPage> CODEC = Codec.of(page -> BookPage.dispatch().write(page),
            json -> BookPage.dispatch().read(json));

    private static Codec<BookPage> dispatch;

    protected final String anchor;
    protected final BookCondition condition;
    @Nullable
    protected BookEntry parentEntry;
    protected int pageNumber;

    protected BookPage(@Nullable String anchor, @Nullable BookCondition condition) {
        this.anchor = anchor != null ? anchor : "";
        this.condition = condition != null ? condition : new BookNoneCondition();
    }

    private static Codec<BookPage> dispatch() {
        if (dispatch == null) {
            Map<Identifier, MapCodec<? extends BookPage>> types = Map.of(
                    Page.TEXT, BookTextPage.MAP_CODEC,
                    Page.CRAFTING_RECIPE, BookCraftingRecipePage.MAP_CODEC,
                    Page.STAGE_REQUIREMENTS, BookScholarshipPage.MAP_CODEC);
            dispatch = Identifier.CODEC.validate(type -> types.containsKey(type) ? DataResult.success(type)
                            : DataResult.error(() -> "Unknown book page type: " + type))
                    .dispatch("type", BookPage::getType, types::get);
        }
        return dispatch;
    }

    /**
     * An optional key read as null when absent; null is not written.
     */
    protected static <T> MapCodec<T> nullableField(Codec<T> codec, String name) {
        return codec.optionalFieldOf(name).xmap(value -> value.orElse(null), Optional::ofNullable);
    }

    protected static MapCodec<BookTextHolder> titleField() {
        return nullableField(BookTextHolder.CODEC, "title");
    }

    protected static MapCodec<String> anchorField() {
        return Codec.STRING.optionalFieldOf("anchor", "");
    }

    protected static MapCodec<BookCondition> conditionField() {
        return nullableField(BookCondition.CODEC, "condition");
    }

    public abstract Identifier getType();

    /**
     * The page's content as plain text lines, for headless display.
     */
    public abstract String describe();

    /**
     * Links the page to its entry; the number is its index among the entry's pages.
     */
    public void attach(BookEntry entry, int pageNumber) {
        this.parentEntry = entry;
        this.pageNumber = pageNumber;
    }

    public String getAnchor() {
        return this.anchor;
    }

    public BookCondition getCondition() {
        return this.condition;
    }

    @Nullable
    public BookEntry getParentEntry() {
        return this.parentEntry;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public Book getBook() {
        return this.parentEntry.getBook();
    }

    public boolean isUnlocked(Player player) {
        return this.condition.test(BookConditionContext.of(this.getBook(), this.parentEntry), player);
    }

    protected static String text(@Nullable BookTextHolder holder) {
        return holder != null ? holder.getString() : "";
    }
}
