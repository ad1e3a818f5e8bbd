/*
 * Defines the index entry, whose progression is one stage declared inline and shown on a
 * hand-placed requirements page between its text pages. DemoResearch's explicit marker node is
 * reached by viewing this entry ("scholarship/placed_page_progression").
 */
package com.soltevan.modonomicon.datagen.book.demo.progression;

import com.soltevan.modonomicon.api.datagen.CategoryProvider;
import com.soltevan.modonomicon.api.datagen.EntryBackground;
import com.soltevan.modonomicon.api.datagen.EntryProvider;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookStageRequirementsPageModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookTextPageModel;
import com.soltevan.modonomicon.book.RequirementsDisplay;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;

import net.minecraft.world.item.Items;

public class PlacedPageProgressionEntry extends EntryProvider {

    public static final String ID = "placed_page_progression";

    public PlacedPageProgressionEntry(CategoryProvider parent) {
        super(parent);
    }

    @Override
    protected void generatePages() {
        // NONE: the requirements page placed below shows the progress instead.
        this.requirementsDisplay(RequirementsDisplay.NONE);

        this.page("intro", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle()).withText(context().pageText()));
        this.pageTitle("Placed page requirements");
        this.pageText("""
                Requirements are on the next page, placed by hand.
                """);

        // Without a stage, the page shows the entry's own progression.
        this.page("requirements", () -> BookStageRequirementsPageModel.create()
                .withTitle(context().pageTitle()).withText(context().pageText()));
        this.pageTitle("Index requirements");
        this.pageText("""
                Get a book.
                """);

        this.stage("book", s -> s.obtain(Items.BOOK).title("Get a book").description("Get a book."));
    }

    @Override
    protected String entryName() {
        return "Index";
    }

    @Override
    protected String entryDescription() {
        return "Placed page progression with an item requirement.";
    }

    @Override
    protected GuiSprite entryBackground() {
        return EntryBackground.DEFAULT;
    }

    @Override
    protected BookIconModel entryIcon() {
        return BookIconModel.create(Items.BOOK);
    }

    @Override
    protected String entryId() {
        return ID;
    }
}
