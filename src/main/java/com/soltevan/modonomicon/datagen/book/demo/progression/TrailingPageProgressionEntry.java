/*
 * Defines the catalogue entry, whose progression is declared inline as two value stages and shown
 * on a trailing page after the content pages. generatePages sets the display mode, adds the intro
 * page, declares the two stages, then adds the catalogued page. ScholarshipCategory refers to the
 * "sources" stage by its id when it builds the index entry's unlock condition.
 */
package com.soltevan.modonomicon.datagen.book.demo.progression;

import com.soltevan.modonomicon.api.datagen.CategoryProvider;
import com.soltevan.modonomicon.api.datagen.EntryBackground;
import com.soltevan.modonomicon.api.datagen.EntryProvider;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookTextPageModel;
import com.soltevan.modonomicon.book.RequirementsDisplay;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;
import com.soltevan.modonomicon.datagen.research.DemoResearch;

import net.minecraft.world.item.Items;

public class TrailingPageProgressionEntry extends EntryProvider {

    public static final String ID = "trailing_page_progression";

    public TrailingPageProgressionEntry(CategoryProvider parent) {
        super(parent);
    }

    @Override
    protected void generatePages() {
        // TRAILING_PAGE places the stage progress after the last content page instead of in the
        // body.
        this.requirementsDisplay(RequirementsDisplay.TRAILING_PAGE);

        this.page("intro", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle()).withText(context().pageText()));
        this.pageTitle("Trailing page requirements");
        this.pageText("""
                Requirements are on a trailing page after the last page. Flip past the end to see the progress bars.
                """);

        // The paper stage is tied to PAPER_COLLECTED with a value of 5. The icon, title and
        // description only present the stage to the reader.
        this.stage("paper", s -> s.value(DemoResearch.PAPER_COLLECTED, 5).icon(Items.PAPER).title("Collect paper").description("Collect 5 paper."));
        // The id "sources" is looked up by ScholarshipCategory for the index condition, so it
        // cannot be renamed alone. It is tied to SOURCES_CONSULTED with a value of 1, so a single
        // consultation is the target.
        this.stage("sources", s -> s.value(DemoResearch.SOURCES_CONSULTED, 1).icon(Items.BOOK).title("Consult a source").description("View the Sources Shelf."));

        this.page("catalogued", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle()).withText(context().pageText()));
        this.pageTitle("Catalogued");
        this.pageText("""
                Stage-gated page: visible once both stages are complete.
                """);
    }

    @Override
    protected String entryName() {
        return "Catalogue";
    }

    @Override
    protected String entryDescription() {
        return "Trailing page progression with value requirements.";
    }

    @Override
    protected GuiSprite entryBackground() {
        return EntryBackground.DEFAULT;
    }

    @Override
    protected BookIconModel entryIcon() {
        return BookIconModel.create(Items.PAPER);
    }

    @Override
    protected String entryId() {
        return ID;
    }

}
