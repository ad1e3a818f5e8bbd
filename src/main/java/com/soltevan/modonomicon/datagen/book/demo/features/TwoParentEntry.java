/*
 * Defines the two parents entry: text only. ScholarshipCategory gives it the desk and index
 * entries as parents and shows it once either is unlocked.
 */
package com.soltevan.modonomicon.datagen.book.demo.features;

import com.soltevan.modonomicon.api.datagen.CategoryProvider;
import com.soltevan.modonomicon.api.datagen.EntryBackground;
import com.soltevan.modonomicon.api.datagen.EntryProvider;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookTextPageModel;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;

import net.minecraft.world.item.Items;

public class TwoParentEntry extends EntryProvider {

    /**
     * The id path of this entry, also used for its file name under entries/.
     */
    public static final String ID = "two_parents";

    public TwoParentEntry(CategoryProvider parent) {
        super(parent);
    }

    @Override
    protected void generatePages() {
        // This is the only page. The class declares no stage and no condition; the page text
        // describes parents and a marker that are set by the category.
        this.page("intro", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle()).withText(context().pageText()));
        this.pageTitle("Two parents");
        this.pageText("""
                This entry has two parents, Desk and Index. Its marker stays until you get a diamond.
                """);
    }

    @Override
    protected String entryName() {
        return "Two Parents";
    }

    @Override
    protected String entryDescription() {
        return "An entry with two parents.";
    }

    @Override
    protected GuiSprite entryBackground() {
        // DEFAULT background, the same as the desk, index and sources entries.
        return EntryBackground.DEFAULT;
    }

    @Override
    protected BookIconModel entryIcon() {
        // The diamond icon matches the item the page text names.
        return BookIconModel.create(Items.DIAMOND);
    }

    @Override
    protected String entryId() {
        return ID;
    }
}
