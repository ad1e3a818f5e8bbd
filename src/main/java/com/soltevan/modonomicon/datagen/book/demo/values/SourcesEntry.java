/*
 * Defines the sources entry. Viewing it once adds 1 to DemoResearch's sources consulted value
 * (the hook on "scholarship/sources"), which the catalogue's "sources" stage waits for.
 */
package com.soltevan.modonomicon.datagen.book.demo.values;

import com.soltevan.modonomicon.api.datagen.CategoryProvider;
import com.soltevan.modonomicon.api.datagen.EntryBackground;
import com.soltevan.modonomicon.api.datagen.EntryProvider;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookTextPageModel;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;

import net.minecraft.world.item.Items;

public class SourcesEntry extends EntryProvider {

    /**
     * Inside the scholarship category this gives the entry id "scholarship/sources", which
     * DemoResearch's hook listens for, so renaming it breaks that link.
     */
    public static final String ID = "sources";

    public SourcesEntry(CategoryProvider parent) {
        super(parent);
    }

    @Override
    protected void generatePages() {
        // There is one text page and no stage. The value increase comes from EntryViewedMessage on
        // the server, which fires viewed-once hooks only on the first view, so opening the entry
        // again adds nothing.
        this.page("intro", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle()).withText(context().pageText()));
        this.pageTitle("Sources Shelf");
        this.pageText("""
                Viewing this entry counts as consulting a source.
                """);
    }

    @Override
    protected String entryName() {
        return "Sources Shelf";
    }

    @Override
    protected String entryDescription() {
        // The description shown for the entry; it states the effect of viewing, not its
        // requirements.
        return "Viewing it raises the sources consulted value.";
    }

    @Override
    protected GuiSprite entryBackground() {
        return EntryBackground.DEFAULT;
    }

    @Override
    protected BookIconModel entryIcon() {
        // The bookshelf icon matches the "Sources Shelf" name.
        return BookIconModel.create(Items.BOOKSHELF);
    }

    @Override
    protected String entryId() {
        return ID;
    }
}
