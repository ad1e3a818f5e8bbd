/*
 * Generates the bookbinding demo entry, whose pages are gated by the stages of the writable book
 * research node. generatePages adds an intro page and a tab with the vanilla writable book recipe.
 * It then adds three pairs of pages, each made of a requirements page for one stage and a text
 * page whose condition is the completion of that same stage. As in the scholarship entry,
 * pageTitle, pageText and tabTitle follow the page or tab whose keys they fill in.
 */
package com.soltevan.modonomicon.datagen.book.demo.stages;

import com.soltevan.modonomicon.api.datagen.CategoryProvider;
import com.soltevan.modonomicon.api.datagen.EntryBackground;
import com.soltevan.modonomicon.api.datagen.EntryProvider;
import com.soltevan.modonomicon.api.datagen.book.BookEntryTabModel;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookResearchStageCompletedConditionModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookCraftingRecipePageModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookStageRequirementsPageModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookTextPageModel;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;
import com.soltevan.modonomicon.datagen.research.DemoResearch;

import net.minecraft.world.item.Items;

public class StageProgressionEntry extends EntryProvider {

    public static final String ID = "stage_progression";

    public StageProgressionEntry(CategoryProvider parent) {
        super(parent);
    }

    @Override
    protected void generatePages() {
        this.page("intro", () -> BookTextPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText()));
        this.pageTitle("Bookbinding");
        this.pageText("Bind writable books to unlock pages. " +
                "Craft writable books to progress. " +
                "The recipe is in the tab beside this page.\n");

        // The recipe id is the base game's writable book, so the tab shows a vanilla recipe rather
        // than one defined by this mod.
        this.tab("writable_book_recipe", () -> BookEntryTabModel.create()
                .withPage(BookCraftingRecipePageModel.create().withRecipeId1("minecraft:writable_book"))
                .withTitle(this.tabTitleKey()));
        this.tabTitle("Writable book recipe");

        // Requirements page for WRITABLE_BOOK_STAGE_1: it shows what that stage needs, while the
        // text page after it stays gated until the stage is done.
        this.page("progress", () -> BookStageRequirementsPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText())
                .withStage(DemoResearch.WRITABLE_BOOK_STAGE_1));
        this.pageTitle("Stage 1: First book");
        this.pageText("Craft 1 writable book.\n");
        // The condition names the node and the stage by id; both must refer to the same stage the
        // progress page above shows, or the listed requirements and the gate would disagree.
        this.page("stage_1", () -> BookTextPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText())
                .withCondition(BookResearchStageCompletedConditionModel.create()
                        .withNode(DemoResearch.WRITABLE_BOOK_STAGES.id())
                        .withStage(DemoResearch.WRITABLE_BOOK_STAGE_1.id())));
        this.pageTitle("Stage 1 Complete");
        this.pageText("Stage-gated page: visible once 1 book is crafted.\n");

        // Same pair for stage 2. The counts in these texts are plain words; the stage definitions
        // in DemoResearch decide when each stage completes, so change both together.
        this.page("progress_2", () -> BookStageRequirementsPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText())
                .withStage(DemoResearch.WRITABLE_BOOK_STAGE_2));
        this.pageTitle("Stage 2: Three books");
        this.pageText("Craft 3 writable books in total.\n");
        this.page("stage_2", () -> BookTextPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText())
                .withCondition(BookResearchStageCompletedConditionModel.create()
                        .withNode(DemoResearch.WRITABLE_BOOK_STAGES.id())
                        .withStage(DemoResearch.WRITABLE_BOOK_STAGE_2.id())));
        this.pageTitle("Stage 2 Complete");
        this.pageText("Stage-gated page: visible once 3 books are crafted.\n");

        // Last pair, for stage 3 of the same node; its gated page is titled Bound volume instead
        // of following the Stage N Complete pattern.
        this.page("progress_3", () -> BookStageRequirementsPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText())
                .withStage(DemoResearch.WRITABLE_BOOK_STAGE_3));
        this.pageTitle("Stage 3: Five books");
        this.pageText("Craft 5 writable books in total.\n");
        this.page("stage_3", () -> BookTextPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText())
                .withCondition(BookResearchStageCompletedConditionModel.create()
                        .withNode(DemoResearch.WRITABLE_BOOK_STAGES.id())
                        .withStage(DemoResearch.WRITABLE_BOOK_STAGE_3.id())));
        this.pageTitle("Bound volume");
        this.pageText("Stage-gated page: visible once 5 books are crafted.\n");
    }

    @Override
    protected String entryName() {
        return "Bookbinding";
    }

    @Override
    protected String entryDescription() {
        return "Bind writable books to unlock each page.";
    }

    @Override
    protected GuiSprite entryBackground() {
        // CONDITION background, the same as in the scholarship entry.
        return EntryBackground.CONDITION;
    }

    @Override
    protected BookIconModel entryIcon() {
        return BookIconModel.create(Items.WRITABLE_BOOK);
    }

    @Override
    protected String entryId() {
        // Returns ID, which serves as the entry identifier while entryName gives the displayed
        // name Bookbinding.
        return ID;
    }
}
