package com.soltevan.modonomicon.book.page;

import com.soltevan.modonomicon.api.ModonomiconConstants.Data.Page;
import com.soltevan.modonomicon.book.BookTextHolder;
import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * Shows the scholarship block (requirements, actions, effects) of one research stage, with an
 * optional title and text. Without a stage it shows the entry's own research, as the trailing page
 * does. Written by the stage requirements page model.
 */
public class BookScholarshipPage extends BookPage {
    public static final MapCodec<BookScholarshipPage> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            titleField().forGetter(BookScholarshipPage::getTitle),
            nullableField(BookTextHolder.CODEC, "text").forGetter(BookScholarshipPage::getText),
            nullableField(Codec.STRING, "stage").forGetter(BookScholarshipPage::getStage),
            anchorField().forGetter(BookPage::getAnchor),
            conditionField().forGetter(BookPage::getCondition),
            Identifier.CODEC.listOf().optionalFieldOf("further_stages", List.of()).forGetter(BookScholarshipPage::getFurtherStages)
    ).apply(i, BookScholarshipPage::new));

    @Nullable
    private final BookTextHolder title;
    @Nullable
    private final BookTextHolder text;
    @Nullable
    private final String stage;
    private final List<Identifier> furtherStages;

    /**
     * @param furtherStages stages listed after the main one, e.g. the next steps of a chain
     */
    public BookScholarshipPage(@Nullable BookTextHolder title, @Nullable BookTextHolder text, @Nullable String stage,
                               @Nullable String anchor, @Nullable BookCondition condition, List<Identifier> furtherStages) {
        super(anchor, condition);
        this.title = title;
        this.text = text;
        this.stage = stage;
        this.furtherStages = List.copyOf(furtherStages);
    }

    public boolean hasTitle() {
        return this.title != null && !this.title.isEmpty();
    }

    @Nullable
    public BookTextHolder getTitle() {
        return this.title;
    }

    public boolean hasText() {
        return this.text != null && !this.text.isEmpty();
    }

    @Nullable
    public BookTextHolder getText() {
        return this.text;
    }

    /**
     * The stage id as written in the data, or null for the entry's own research.
     */
    @Nullable
    public String getStage() {
        return this.stage;
    }

    public List<Identifier> getFurtherStages() {
        return this.furtherStages;
    }

    @Override
    public Identifier getType() {
        return Page.STAGE_REQUIREMENTS;
    }

    @Override
    public String describe() {
        return (text(this.title) + "\n" + text(this.text) + "\nstage " + (this.stage != null ? this.stage : "(entry research)")
                + (this.furtherStages.isEmpty() ? "" : ", then " + this.furtherStages)).strip();
    }
}
