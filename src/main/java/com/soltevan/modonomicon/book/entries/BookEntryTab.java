/*
 * Reads and writes entry tabs. Optional keys map to nulls through the nullable helper, side
 * defaults to right and sort_number to -1. A missing condition becomes a new none condition, so
 * every tab holds a non-null condition.
 */
package com.soltevan.modonomicon.book.entries;

import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.soltevan.modonomicon.book.conditions.BookNoneCondition;
import com.soltevan.modonomicon.book.page.BookPage;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;

import org.jetbrains.annotations.Nullable;

/**
 * A tab on an entry that opens one extra page, e.g. a recipe beside the text. The anchor is the id
 * of the entry page the tab is shown next to; the tab shows while its condition holds.
 */
public record BookEntryTab(@Nullable String id, BookPage page, @Nullable BookIcon icon, @Nullable Component title,
                           EntryTabSide side, @Nullable String anchor, BookCondition condition, int sortNumber) {
    /**
     * On writing, the condition is always wrapped in Optional.of, so every written tab has a
     * "condition" key, even for a none condition. On reading, its absence is filled in by
     * orElseGet in the apply step.
     */
    public static final Codec<BookEntryTab> CODEC = RecordCodecBuilder.create(i -> i.group(
            nullable(Codec.STRING, "id").forGetter(BookEntryTab::id),
            BookPage.CODEC.fieldOf("page").forGetter(BookEntryTab::page),
            nullable(BookIcon.CODEC, "icon").forGetter(BookEntryTab::icon),
            nullable(ComponentSerialization.CODEC, "title").forGetter(BookEntryTab::title),
            EntryTabSide.CODEC.optionalFieldOf("side", EntryTabSide.RIGHT).forGetter(BookEntryTab::side),
            nullable(Codec.STRING, "anchor").forGetter(BookEntryTab::anchor),
            BookCondition.CODEC.optionalFieldOf("condition").forGetter(tab -> Optional.of(tab.condition())),
            Codec.INT.optionalFieldOf("sort_number", -1).forGetter(BookEntryTab::sortNumber)
    ).apply(i, (id, page, icon, title, side, anchor, condition, sortNumber) -> new BookEntryTab(id, page, icon, title,
            side, anchor, condition.orElseGet(BookNoneCondition::new), sortNumber)));

    /**
     * An absent key reads as null, and a null value is left out on writing, since
     * Optional.ofNullable turns it into an empty field.
     */
    private static <T> MapCodec<T> nullable(Codec<T> codec, String name) {
        return codec.optionalFieldOf(name).xmap(value -> value.orElse(null), Optional::ofNullable);
    }
}
