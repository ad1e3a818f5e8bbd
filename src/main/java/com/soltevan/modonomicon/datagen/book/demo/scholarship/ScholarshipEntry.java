/*
 * Generates the scholarship demo entry. generatePages registers text pages, one recipe tab and
 * three research stages in a fixed order, and the entry methods supply the name, description,
 * background, icon and identifier. Each page call is followed by pageTitle and pageText, which
 * give the English text for that page's title and text keys; the tab follows the same pattern with
 * tabTitle. The stages go from a paid action, through three listed facts, to a stage that consumes
 * iron and is finished by hand.
 */
package com.soltevan.modonomicon.datagen.book.demo.scholarship;

import com.soltevan.modonomicon.api.datagen.CategoryProvider;
import com.soltevan.modonomicon.api.datagen.EntryBackground;
import com.soltevan.modonomicon.api.datagen.EntryProvider;
import com.soltevan.modonomicon.api.datagen.book.BookEntryTabModel;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookCraftingRecipePageModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookTextPageModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchActionModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchCostModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchEffectModel;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;
import com.soltevan.modonomicon.datagen.research.DemoResearch;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

public class ScholarshipEntry extends EntryProvider {

    /**
     * entryId returns this value, so it is the entry's identifier in the book; it differs from the
     * displayed name, which entryName gives as Scholarship.
     */
    public static final String ID = "notes";

    /**
     * The function run as a reward when the synthesis stage is completed.
     */
    public static final Identifier SYNTHESIS_FUNCTION = Identifier.fromNamespaceAndPath("modonomicon", "demo/scholarship_synthesis");

    /** The crafting recipe required to make the completed research note. */
    public static final String RESEARCH_NOTE_RECIPE = "modonomicon:crafting/demo_research_note";

    public ScholarshipEntry(CategoryProvider parent) {
        super(parent);
    }

    @Override
    protected void generatePages() {
        // The lambda reads the title and text keys from the context; the pageTitle and pageText
        // calls right after give those keys their English text, so they must stay directly after
        // the page they belong to.
        this.page("intro", () -> BookTextPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText()));
        this.pageTitle("Scholarship");
        this.pageText("Complete each stage to unlock the next entry. " +
                "The requirements of the current stage are listed at the bottom of each page.\n");

        // First stage: its only requirement is the learn action, whose cost is paper paid through
        // the action button, and finishing it grants 10 experience.
        this.stage("observation", stage -> stage
                .action("observation", "Record your observations",
                        ResearchActionModel.learn(ResearchCostModel.create().item(Items.PAPER)))
                .title("Observation")
                .description("Pay 1 paper with the action button.")
                .reward(ResearchEffectModel.experience(10)));
        this.page("observation_done", () -> BookTextPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText()));
        this.pageTitle("Actions");
        this.pageText("Click an action icon to perform it. Hover it to see its costs.\n");

        this.page("transcription_take", () -> BookTextPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText()));
        this.pageTitle("Take a blank note");
        this.pageText("Repeatable action: costs 1 paper and 1 shears durability per note.\n");

        this.page("transcription_process", () -> BookTextPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText()));
        this.pageTitle("Make a completed note");
        this.pageText("Craft the blank note with an ink sac. The recipe is in the tab beside this page.\n");

        // The tab holds one crafting page showing RESEARCH_NOTE_RECIPE; its title comes from
        // tabTitleKey, and the tabTitle call that follows supplies the English text for that key.
        this.tab("research_note_recipe", () -> BookEntryTabModel.create()
                .withPage(BookCraftingRecipePageModel.create().withRecipeId1(RESEARCH_NOTE_RECIPE))
                .withTitle(this.tabTitleKey()));
        this.tabTitle("Research note recipe");

        this.page("transcription_submit", () -> BookTextPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText()));
        this.pageTitle("Study");
        this.pageText("Use the completed note in the air to study it. The note is consumed.\n");

        // Lists three facts, one for each step described on the pages above: taking, crafting and
        // studying a note. The rewards add 1 to the insight value and grant the notes-read fact.
        this.stage("transcription", stage -> stage
                .fact(DemoResearch.SCHOLARSHIP_NOTE_TAKEN)
                .fact(DemoResearch.SCHOLARSHIP_NOTE_CRAFTED)
                .fact(DemoResearch.SCHOLARSHIP_NOTE_STUDIED)
                .title("Transcription")
                .description("Take a blank note, craft it with an ink sac, then use the completed note in the air.")
                .reward(ResearchEffectModel.addValue(DemoResearch.SCHOLARSHIP_INSIGHT, 1))
                .reward(ResearchEffectModel.grantFact(DemoResearch.SCHOLARSHIP_NOTES_READ)));

        // Consumes 2 iron ingots. As its description says, this stage is finished with the
        // Complete button rather than by an action. It rewards an emerald and a run of
        // SYNTHESIS_FUNCTION.
        this.stage("synthesis", stage -> stage
                .consume(Items.IRON_INGOT, 2)
                .title("Synthesis")
                .description("Hold 2 iron ingots, then press Complete.")
                .reward(ResearchEffectModel.giveItem(Items.EMERALD))
                .reward(ResearchEffectModel.function(SYNTHESIS_FUNCTION)));
        this.page("synthesis_done", () -> BookTextPageModel.create()
                .withTitle(this.context().pageTitle())
                .withText(this.context().pageText()));
        this.pageTitle("Manual completion");
        this.pageText("Press the Complete button of the stage line once you hold 2 iron ingots. " +
                "The ingots are consumed, and you get an emerald.\n");
    }

    @Override
    protected String entryName() {
        return "Scholarship";
    }

    @Override
    protected String entryDescription() {
        return "Actions, research notes, rewards and manual completion.";
    }

    @Override
    protected GuiSprite entryBackground() {
        // Same CONDITION background as the bookbinding entry.
        return EntryBackground.CONDITION;
    }

    @Override
    protected BookIconModel entryIcon() {
        // Shares the writable book icon with the bookbinding entry.
        return BookIconModel.create(Items.WRITABLE_BOOK);
    }

    @Override
    protected String entryId() {
        return ID;
    }
}
