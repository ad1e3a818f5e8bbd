/*
 * Defines the desk entry, whose progression is one stage declared inline and shown at the bottom
 * of the first page. Its marker stays until the sources entry has been viewed (set in
 * ScholarshipCategory).
 */
package com.soltevan.modonomicon.datagen.book.demo.progression;

import com.soltevan.modonomicon.api.datagen.CategoryProvider;
import com.soltevan.modonomicon.api.datagen.EntryBackground;
import com.soltevan.modonomicon.api.datagen.EntryProvider;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookTextPageModel;
import com.soltevan.modonomicon.book.RequirementsDisplay;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;

import net.minecraft.world.item.Items;

public class FirstPageProgressionEntry extends EntryProvider {

    public static final String ID = "first_page_progression";

    public FirstPageProgressionEntry(CategoryProvider parent) {
        super(parent);
    }

    @Override
    protected void generatePages() {
        // FIRST_PAGE shows the stage progress at the bottom of the first page.
        this.requirementsDisplay(RequirementsDisplay.FIRST_PAGE);

        this.page("intro", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle()).withText(context().pageText()));
        this.pageTitle("First page requirements");
        this.pageText("""
                Requirements are at the bottom of this page. Gather oak logs to build a desk.
                """);

        this.stage("logs", s -> s.obtain(Items.OAK_LOG).title("Gather wood").description("Get an oak log."));
    }

    @Override
    protected String entryName() {
        return "Desk";
    }

    @Override
    protected String entryDescription() {
        return "First page progression with an item requirement.";
    }

    @Override
    protected GuiSprite entryBackground() {
        return EntryBackground.DEFAULT;
    }

    @Override
    protected BookIconModel entryIcon() {
        return BookIconModel.create(Items.OAK_LOG);
    }

    @Override
    protected String entryId() {
        return ID;
    }
}
