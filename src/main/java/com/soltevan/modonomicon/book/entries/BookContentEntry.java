/*
 * Builds an entry from its JSON file. fromJson reads each key through BookDataManager.field with a
 * fallback, adds the pages, then adds the tabs and numbers each tab's page after the last ordinary
 * page. The research link and scholarship display are only stored here for other code to read.
 */
package com.soltevan.modonomicon.book.entries;

import com.google.gson.JsonObject;
import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.book.ScholarshipDisplay;
import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.soltevan.modonomicon.book.page.BookPage;
import com.soltevan.modonomicon.data.BookDataManager;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * An entry with pages, tabs and optionally the research node it teaches.
 */
public class BookContentEntry extends BookEntry {
    /**
     * Null when the entry teaches no research node.
     */
    @Nullable
    private final Research research;
    private final ScholarshipDisplay scholarshipDisplay;
    private final List<BookEntryTab> tabs = new ArrayList<>();

    public BookContentEntry(Identifier id, String name, String description, @Nullable BookIcon icon, int x, int y,
                            @Nullable BookCondition condition, @Nullable Research research, ScholarshipDisplay scholarshipDisplay) {
        super(id, name, description, icon, x, y, condition);
        this.research = research;
        this.scholarshipDisplay = scholarshipDisplay;
    }

    /**
     * Reads an entry file; see {@link BookDataManager} for the keys.
     */
    public static BookContentEntry fromJson(Identifier id, JsonObject json) {
        // The name falls back to the entry id as text and the position to 0, 0. A missing
        // condition becomes a none condition in the BookEntry constructor.
        var entry = new BookContentEntry(id,
                BookDataManager.field(json, "name", Codec.STRING, id.toString()),
                BookDataManager.field(json, "description", Codec.STRING, ""),
                BookDataManager.field(json, "icon", BookIcon.CODEC, null),
                BookDataManager.field(json, "x", Codec.INT, 0),
                BookDataManager.field(json, "y", Codec.INT, 0),
                BookDataManager.field(json, "condition", BookCondition.CODEC, null),
                BookDataManager.field(json, "research", Research.CODEC, null),
                BookDataManager.field(json, "requirements_display", ScholarshipDisplay.CODEC, ScholarshipDisplay.FIRST_PAGE));
        // addPage numbers each page by the list size before adding it, so pages get 0, 1, 2 in
        // file order.
        BookDataManager.field(json, "pages", BookPage.CODEC.listOf(), List.<BookPage>of()).forEach(entry::addPage);
        entry.tabs.addAll(BookDataManager.field(json, "tabs", BookEntryTab.CODEC.listOf(), List.of()));
        // Tabs are added to the list first so that indexOf finds them, and the pages must already
        // be in place. With 3 pages, the first two tabs' pages get numbers 3 and 4.
        entry.tabs.forEach(tab -> tab.page().attach(entry, entry.pages.size() + entry.tabs.indexOf(tab)));
        return entry;
    }

    @Nullable
    public Research getResearch() {
        return this.research;
    }

    public ScholarshipDisplay getScholarshipDisplay() {
        return this.scholarshipDisplay;
    }

    public List<BookEntryTab> getTabs() {
        return Collections.unmodifiableList(this.tabs);
    }

    /**
     * The research node the entry teaches, and the stage that completes it (the node's last stage
     * when absent).
     */
    public record Research(Identifier node, Optional<Identifier> stage) {
        /**
         * The display choice above is read from the "requirements_display" key, the one
         * RequirementsDisplay writes, and defaults to the first page. The stage here is optional.
         */
        public static final Codec<Research> CODEC = RecordCodecBuilder.create(i -> i.group(
                Identifier.CODEC.fieldOf("node").forGetter(Research::node),
                Identifier.CODEC.optionalFieldOf("stage").forGetter(Research::stage)
        ).apply(i, Research::new));
    }
}
