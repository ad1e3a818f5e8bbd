/*
 * Defines the advancement entry: an intro page, then one page per advancement node of
 * DemoResearch, each shown once that node is unlocked, i.e. once the advancement is earned.
 */
package com.soltevan.modonomicon.datagen.book.demo.features;

import com.soltevan.modonomicon.api.datagen.CategoryProvider;
import com.soltevan.modonomicon.api.datagen.EntryBackground;
import com.soltevan.modonomicon.api.datagen.EntryProvider;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookResearchNodeUnlockedConditionModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookTextPageModel;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;
import com.soltevan.modonomicon.datagen.research.DemoResearch;

import net.minecraft.world.item.Items;

public class ConditionAdvancementEntry extends EntryProvider {

    /**
     * The id path of this entry. DemoDatagen writes the entry to
     * entries/condition_advancement.json from this path.
     */
    public static final String ID = "condition_advancement";

    public ConditionAdvancementEntry(CategoryProvider parent) {
        super(parent);
    }

    @Override
    protected void generatePages() {
        // Each page's title and text come from the pageTitle and pageText calls that follow its
        // page call. The supplier reads them back through context(), so each pair must stay right
        // after the page it belongs to. The intro page has no condition and always shows.
        this.page("intro", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle()).withText(context().pageText()));
        this.pageTitle("Advancement conditions");
        this.pageText("""
                The next pages show once you earn the advancements Mine Stone and Ride a Boat with a Goat.
                """);

        // The condition names the node by DemoResearch.ADVANCEMENT_MINE_STONE's id, so this page
        // follows that constant if the node is renamed there.
        this.page("mine_stone", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle())
                .withText(context().pageText())
                .withCondition(BookResearchNodeUnlockedConditionModel.create()
                        .withNode(DemoResearch.ADVANCEMENT_MINE_STONE.id())));
        this.pageTitle("Stone mined");
        this.pageText("""
                Advancement-gated page: visible once Mine Stone is earned.
                """);

        // Gated the same way as the previous page, on the ADVANCEMENT_RIDE_BOAT_WITH_GOAT node.
        this.page("ride_boat_with_goat", () -> BookTextPageModel.create()
                .withTitle(context().pageTitle())
                .withText(context().pageText())
                .withCondition(BookResearchNodeUnlockedConditionModel.create()
                        .withNode(DemoResearch.ADVANCEMENT_RIDE_BOAT_WITH_GOAT.id())));
        this.pageTitle("Goat afloat");
        this.pageText("""
                Advancement-gated page: visible once Ride a Boat with a Goat is earned.
                """);
    }

    @Override
    protected String entryName() {
        return "Advancements";
    }

    @Override
    protected String entryDescription() {
        return "Pages unlocked by advancements.";
    }

    @Override
    protected GuiSprite entryBackground() {
        // Uses the CONDITION background, while the other demo entries here use DEFAULT.
        return EntryBackground.CONDITION;
    }

    @Override
    protected BookIconModel entryIcon() {
        // The stone icon matches the first gated page.
        return BookIconModel.create(Items.STONE);
    }

    @Override
    protected String entryId() {
        return ID;
    }
}
