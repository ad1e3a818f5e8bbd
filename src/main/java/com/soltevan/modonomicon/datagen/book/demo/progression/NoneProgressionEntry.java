/*
 * Defines the none_progression entry, whose requirement stages come from DemoResearch instead of
 * being declared here. additionalSetup attaches the REQUIREMENTS_STAGED progression, and
 * generatePages turns the requirements display off. Instead, hand-placed pages alternate: a
 * requirements page for one stage, then a text page conditioned on that same stage being complete.
 * Each page call is followed by the pageTitle and pageText that its supplier reads through
 * context().
 */
package com.soltevan.modonomicon.datagen.book.demo.progression;

import com.soltevan.modonomicon.api.datagen.CategoryProvider;
import com.soltevan.modonomicon.api.datagen.EntryBackground;
import com.soltevan.modonomicon.api.datagen.EntryProvider;
import com.soltevan.modonomicon.api.datagen.book.BookEntryModel;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookStageRequirementsPageModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookTextPageModel;
import com.soltevan.modonomicon.book.RequirementsDisplay;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;
import com.soltevan.modonomicon.datagen.research.DemoResearch;

import net.minecraft.world.item.Items;

public class NoneProgressionEntry extends EntryProvider {
    public static final String ID = "none_progression";

    public NoneProgressionEntry(CategoryProvider parent) {
        super(parent);
    }

    @Override
    protected BookEntryModel additionalSetup(BookEntryModel entry) {
        // The progression is attached before super runs, so the base setup receives the entry with
        // it already in place. The stage argument is the same one that gates the after_iron page.
        entry.withProgression(DemoResearch.REQUIREMENTS_STAGED, DemoResearch.REQUIREMENTS_STAGE_2);
        return super.additionalSetup(entry);
    }

    @Override
    protected void generatePages() {
        // NONE turns off the requirements display; the two requirement pages below carry that
        // information instead.
        this.requirementsDisplay(RequirementsDisplay.NONE);

        this.page("intro", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle())
                .withText(context().pageText()));
        this.pageTitle("Hand-authored requirements");
        this.pageText("""
                No requirements display: the requirements pages below show each stage instead.
                """);

        // Shows REQUIREMENTS_STAGE_1; the page text only describes the stage, so it has to be kept
        // in step with DemoResearch by hand.
        this.page("stage_1_requirements", () -> BookStageRequirementsPageModel.create()
                .withTitle(context().pageTitle())
                .withText(context().pageText())
                .withStage(DemoResearch.REQUIREMENTS_STAGE_1));
        this.pageTitle("Stage 1: Ink");
        this.pageText("""
                Get an ink sac.
                """);

        // Hidden until stage 1 of REQUIREMENTS_STAGED is complete; this progression and stage pair
        // must match the stage on the page before it.
        this.page("after_ink", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle())
                .withText(context().pageText())
                .withCondition(condition().researchStageCompleted(DemoResearch.REQUIREMENTS_STAGED, DemoResearch.REQUIREMENTS_STAGE_1)));
        this.pageTitle("Ink gathered");
        this.pageText("""
                Stage-gated page: visible once stage 1 is complete.
                """);

        // The same pattern for stage 2. The counts in its text are description only, and whatever
        // the stage checks is defined in DemoResearch.
        this.page("stage_2_requirements", () -> BookStageRequirementsPageModel.create()
                .withTitle(context().pageTitle())
                .withText(context().pageText())
                .withStage(DemoResearch.REQUIREMENTS_STAGE_2));
        this.pageTitle("Stage 2: Iron and paper");
        this.pageText("""
                Get an iron ingot and collect 5 paper.
                """);

        // Gated on REQUIREMENTS_STAGE_2, the same stage that additionalSetup passes to
        // withProgression.
        this.page("after_iron", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle())
                .withText(context().pageText())
                .withCondition(condition().researchStageCompleted(DemoResearch.REQUIREMENTS_STAGED, DemoResearch.REQUIREMENTS_STAGE_2)));
        this.pageTitle("Iron and paper collected");
        this.pageText("""
                Stage-gated page: visible once stage 2 is complete. The next entry, Bookbinding, is unlocked by this one.
                """);
    }

    @Override
    protected String entryName() {
        return "Hand-authored Requirements";
    }

    @Override
    protected String entryDescription() {
        return "Hand-authored stages with requirement pages, no requirements display.";
    }

    @Override
    protected GuiSprite entryBackground() {
        return EntryBackground.DEFAULT;
    }

    @Override
    protected BookIconModel entryIcon() {
        return BookIconModel.create(Items.GLASS);
    }

    @Override
    protected String entryId() {
        return ID;
    }
}
