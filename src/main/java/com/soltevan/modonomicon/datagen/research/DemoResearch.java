/*
 * Declares a demo research tree in which game events feed facts and counters that research nodes
 * and their stages are built on. Constants resolve research ids once through small path helpers.
 * generateResearch uses the inherited builders in a repeated pattern: an ingress() hook turns an
 * event (advancement earned, entry viewed, item crafted, acquired or used) into a fact or a value
 * increment; research() gives that fact or value an icon, a title key and sometimes a category or
 * action; node or nodeBuilder binds nodes and stages to it; and add or researchNodeName supplies
 * the English text for each key. Research notes are paper item templates told apart only by their
 * custom name and a custom-data marker.
 */
package com.soltevan.modonomicon.datagen.research;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.api.datagen.research.ResearchActionModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchCategoryModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchCostModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchDisplayModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchEffectModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchFactRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeSpec;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageSpec;
import com.soltevan.modonomicon.api.datagen.research.ResearchValueRef;
import com.soltevan.modonomicon.api.datagen.research.SingleResearchSubProvider;
import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.research.data.ResearchCategories;
import com.soltevan.modonomicon.research.data.ResearchStageCompletion;
import com.soltevan.modonomicon.research.data.ResearchToastDefinition;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

/**
 * The public refs below are resolved once, when the class loads. Code elsewhere can name a node,
 * stage, fact or value by constant, and it gets the same id that generateResearch registers.
 */
public class DemoResearch extends SingleResearchSubProvider {

    public static final ResearchNodeRef ADVANCEMENT_MINE_STONE = node("demo/advancement_mine_stone");

    public static final ResearchNodeRef ADVANCEMENT_RIDE_BOAT_WITH_GOAT = node("demo/advancement_ride_boat_with_goat");

    /**
     * Exercises stage-node requirements: a node with three value-gated stages keyed off a
     * single registry counter.
     */
    public static final ResearchNodeRef WRITABLE_BOOK_STAGES = node("demo/writable_books");

    public static final ResearchStageRef WRITABLE_BOOK_STAGE_1 = stage("demo/writable_books_stage_1");

    public static final ResearchStageRef WRITABLE_BOOK_STAGE_2 = stage("demo/writable_books_stage_2");

    public static final ResearchStageRef WRITABLE_BOOK_STAGE_3 = stage("demo/writable_books_stage_3");

    /**
     * Reached through a fact declared when the player first views the
     * {@code scholarship/placed_page_progression} entry.
     */
    public static final ResearchNodeRef MARKER_EXPLICIT = node("demo/marker_explicit");

    /**
     * A two-stage node. The first stage needs only the ink sac fact. The second needs the iron
     * ingot fact plus five paper collected.
     */
    public static final ResearchNodeRef REQUIREMENTS_STAGED = node("demo/requirements_staged");

    public static final ResearchStageRef REQUIREMENTS_STAGE_1 = stage("demo/requirements_stage_1");

    public static final ResearchStageRef REQUIREMENTS_STAGE_2 = stage("demo/requirements_stage_2");

    /**
     * Tracks how much paper the player has collected. Used as the value requirement on
     * {@link #REQUIREMENTS_STAGE_2}; incremented by an item-acquired hook.
     */
    public static final ResearchValueRef PAPER_COLLECTED = valueRef("demo/scholarship/paper_collected");

    /**
     * Counts consultations of the shared sources entry; incremented by a hook when that entry
     * is first viewed.
     */
    public static final ResearchValueRef SOURCES_CONSULTED = valueRef("demo/scholarship/sources_consulted");

    /**
     * Counts how many writable books the player has crafted. Gates the stages of
     * {@link #WRITABLE_BOOK_STAGES}; the cumulative count is incremented by an item-crafted hook.
     */
    public static final ResearchValueRef WRITABLE_BOOKS_CRAFTED = valueRef("demo/writable_books_crafted");

    public static final ResearchFactRef INK_SAC_ACQUIRED = factRef("demo/scholarship/ink_sac_acquired");

    public static final ResearchFactRef IRON_INGOT_ACQUIRED = factRef("demo/requirements_iron_ingot_acquired");

    public static final ResearchFactRef ADVANCEMENT_MINE_STONE_COMPLETED = factRef("demo/advancement_mine_stone_completed");

    public static final ResearchFactRef ADVANCEMENT_RIDE_BOAT_WITH_GOAT_COMPLETED = factRef("demo/advancement_ride_boat_with_goat_completed");

    /**
     * Granted by a repeatable action that trades paper and shears durability for a
     * {@link #BLANK_RESEARCH_NOTE}.
     */
    public static final ResearchFactRef SCHOLARSHIP_NOTE_TAKEN = factRef("demo/scholarship/note_taken");

    /**
     * Declared when a {@link #RESEARCH_NOTE} is crafted.
     */
    public static final ResearchFactRef SCHOLARSHIP_NOTE_CRAFTED = factRef("demo/scholarship/note_crafted");

    /**
     * Declared when a {@link #RESEARCH_NOTE} is used, consuming one.
     */
    public static final ResearchFactRef SCHOLARSHIP_NOTE_STUDIED = factRef("demo/scholarship/note_studied");

    /**
     * Registered as a bare fact and given a display in generateResearch, with no ingress hook
     * attached to it there.
     */
    public static final ResearchFactRef SCHOLARSHIP_NOTES_READ = factRef("demo/scholarship/notes_read");

    public static final ResearchFactRef NOTE_TAKEN = SCHOLARSHIP_NOTE_TAKEN;
    public static final ResearchFactRef NOTE_CRAFTED = SCHOLARSHIP_NOTE_CRAFTED;
    public static final ResearchFactRef NOTE_STUDIED = SCHOLARSHIP_NOTE_STUDIED;

    /**
     * A counter registered and displayed under the title "Insight". Its path sits directly under
     * demo/ rather than demo/scholarship/.
     */
    public static final ResearchValueRef SCHOLARSHIP_INSIGHT = valueRef("demo/insight");

    /**
     * Both note templates are one piece of paper. Only the literal name and the marker string in
     * custom data set them apart, so any match on RESEARCH_NOTE depends on those components rather
     * than on the item type.
     */
    public static final ItemStackTemplate BLANK_RESEARCH_NOTE = researchNote("Blank Research Note", "blank_research_note");

    public static final ItemStackTemplate RESEARCH_NOTE = researchNote("Research Note", "research_note");

    /**
     * The id of the demo category. It is declared with research().category and then assigned to
     * the iron ingot fact's display.
     */
    public static final Identifier DEMO_SMITHING = Modonomicon.loc("demo_smithing");

    /**
     * The icon for the demo smithing category. It is built with an explicit namespace and a path
     * rather than through Modonomicon.loc.
     */
    private static final Identifier DEMO_SMITHING_ICON = Identifier.fromNamespaceAndPath("modonomicon", "modonomicon/requirement_categories/demo_smithing");

    /**
     * Translation keys for titles and descriptions. generateResearch pairs each one with its
     * English text through add, right after the display or category that uses it.
     */
    private static final String PAPER_COLLECTED_TITLE = "modonomicon.demo.scholarship.paper_collected.title";
    private static final String SOURCES_CONSULTED_TITLE = "modonomicon.demo.scholarship.sources_consulted.title";
    private static final String WRITABLE_BOOKS_CRAFTED_TITLE = "modonomicon.demo.scholarship.writable_books_crafted.title";
    private static final String INK_SAC_ACQUIRED_TITLE = "modonomicon.demo.scholarship.ink_sac_acquired.title";
    private static final String RIDE_BOAT_WITH_GOAT_TITLE = "modonomicon.demo.scholarship.advancement_ride_boat_with_goat.title";
    private static final String MINE_STONE_TITLE = "modonomicon.demo.scholarship.advancement_mine_stone.title";
    private static final String DEMO_SMITHING_TITLE = "modonomicon.demo.category.smithing.title";
    private static final String DEMO_SMITHING_DESCRIPTION = "modonomicon.demo.category.smithing.description";
    private static final String SCHOLARSHIP_NOTE_TAKEN_TITLE = "modonomicon.demo.scholarship.note_taken.title";
    private static final String SCHOLARSHIP_NOTE_CRAFTED_TITLE = "modonomicon.demo.scholarship.note_crafted.title";
    private static final String SCHOLARSHIP_NOTE_CRAFTED_DESCRIPTION = "modonomicon.demo.scholarship.note_crafted.description";
    private static final String SCHOLARSHIP_NOTE_STUDIED_TITLE = "modonomicon.demo.scholarship.note_studied.title";
    private static final String SCHOLARSHIP_INSIGHT_TITLE = "modonomicon.demo.scholarship.insight.title";
    private static final String SCHOLARSHIP_NOTES_READ_TITLE = "modonomicon.demo.scholarship.notes_read.title";
    public DemoResearch(String modId) {
        super("demo", modId);
    }

    /**
     * node, stage, valueRef and factRef all wrap Modonomicon.loc, so every ref id shares that
     * namespace and differs only by the given path. For example, node("demo/marker_explicit")
     * resolves to that path under the Modonomicon namespace.
     */
    static ResearchNodeRef node(String path) {
        return ResearchNodeRef.of(Modonomicon.loc(path));
    }

    static ResearchStageRef stage(String path) {
        return ResearchStageRef.of(Modonomicon.loc(path));
    }

    static ResearchValueRef valueRef(String path) {
        return ResearchValueRef.of(Modonomicon.loc(path));
    }

    static ResearchFactRef factRef(String path) {
        return ResearchFactRef.of(Modonomicon.loc(path));
    }

    /**
     * The marker goes into custom data under the key "modonomicon_demo". researchNote("Research
     * Note", "research_note") therefore yields one paper named "Research Note" carrying
     * modonomicon_demo = "research_note". The name is a literal component, not a translation key.
     */
    static ItemStackTemplate researchNote(String name, String marker) {
        CompoundTag markerData = new CompoundTag();
        markerData.putString("modonomicon_demo", marker);
        DataComponentPatch components = DataComponentPatch.builder()
                .set(DataComponents.CUSTOM_NAME, Component.literal(name))
                .set(DataComponents.CUSTOM_DATA, CustomData.of(markerData))
                .build();
        // The stack count is fixed at 1 for both note templates.
        return new ItemStackTemplate(Items.PAPER.builtInRegistryHolder(), 1, components);
    }

    /**
     * Util.makeDescriptionId joins the type, namespace and path with dots and turns slashes in the
     * path into dots. toastKey("stage_progress") becomes
     * "research_toast.<namespace>.stage_progress". The toast definitions and the add calls both
     * build their keys through this helper, so the two always match.
     */
    static String toastKey(String path) {
        return Util.makeDescriptionId("research_toast", Modonomicon.loc(path));
    }

    @Override
    protected void generateResearch() {
        // Only the path of each fact constant is handed to declareFact. The ref that declareFact
        // returns is the one used afterwards for the display and the node binding.
        ResearchFactRef mineStoneCompleted = ingress()
            .onAdvancementEarned(mcLoc("story/mine_stone"))
            .declareFact(ADVANCEMENT_MINE_STONE_COMPLETED.id().getPath());
        ResearchFactRef rideBoatCompleted = ingress()
            .onAdvancementEarned(mcLoc("husbandry/ride_a_boat_with_a_goat"))
            .declareFact(ADVANCEMENT_RIDE_BOAT_WITH_GOAT_COMPLETED.id().getPath());

        // The display sets the icon and title key. The add call that follows gives that same key
        // its English text.
        research().display(mineStoneCompleted, ResearchDisplayModel.create()
            .withIcon(Items.STONE)
            .withTitle(MINE_STONE_TITLE));
        add(MINE_STONE_TITLE, "Earn the advancement Mine Stone");
        research().display(rideBoatCompleted, ResearchDisplayModel.create()
            .withIcon(Items.OAK_BOAT)
            .withTitle(RIDE_BOAT_WITH_GOAT_TITLE));
        add(RIDE_BOAT_WITH_GOAT_TITLE, "Earn the advancement Ride a Boat with a Goat");
        // Each advancement node is bound directly to the fact its advancement hook declares.
        node(ADVANCEMENT_MINE_STONE, mineStoneCompleted);
        node(ADVANCEMENT_RIDE_BOAT_WITH_GOAT, rideBoatCompleted);

        // Viewing the shared sources entry for the first time increments sources_consulted.
        ResearchValueRef sourcesConsulted = value(SOURCES_CONSULTED.id().getPath());
        // The string "demo/scholarship/source_hook" identifies this hook. It adds 1 to the
        // sources_consulted value each time it fires.
        ingress()
            .onEntryViewedOnce(modLoc("scholarship/sources"))
            .incrementValue("demo/scholarship/source_hook", sourcesConsulted, 1);

        research().display(sourcesConsulted, ResearchDisplayModel.create()
            .withIcon(Items.BOOKSHELF)
            .withTitle(SOURCES_CONSULTED_TITLE));
        add(SOURCES_CONSULTED_TITLE, "Sources consulted");

        // The fact path here is a literal with no matching constant. MARKER_EXPLICIT reaches it
        // only through the ref returned and bound on the next line.
        ResearchFactRef indexViewed = ingress()
            .onEntryViewedOnce(modLoc("scholarship/placed_page_progression"))
            .declareFact("demo/marker_index_viewed");
        node(MARKER_EXPLICIT, indexViewed);

        // Note loop: take a blank note, craft it into a research note, then study it.
        research().fact(SCHOLARSHIP_NOTES_READ.id().getPath());
        research().fact(SCHOLARSHIP_NOTE_TAKEN.id().getPath());
        // The action's cost is a paper item plus 1 durability from shears. Its effect hands out a
        // blank research note, and grantsFact ties completion to this display's fact. Because it
        // is marked repeatable, it can be run again to produce more blank notes.
        research().display(SCHOLARSHIP_NOTE_TAKEN, ResearchDisplayModel.create()
            .withIcon(Items.PAPER)
            .withTitle(SCHOLARSHIP_NOTE_TAKEN_TITLE)
            .withCategory(ResearchCategories.KNOWLEDGE)
            .withAction(ResearchActionModel.create()
                .cost(ResearchCostModel.create()
                    .item(Items.PAPER)
                    .durability(Items.SHEARS, 1))
                .effect(ResearchEffectModel.giveItem(BLANK_RESEARCH_NOTE, false))
                .grantsFact()
                .repeatable()));
        add(SCHOLARSHIP_NOTE_TAKEN_TITLE, "Take a blank research note");

        // The crafted-item match uses the RESEARCH_NOTE template, with its custom name and marker.
        // The description text that follows tells the player the craft combines a blank note with
        // an ink sac.
        ResearchFactRef noteCrafted = ingress()
            .onItemCrafted(RESEARCH_NOTE)
            .declareFact(SCHOLARSHIP_NOTE_CRAFTED.id().getPath());
        research().display(noteCrafted, ResearchDisplayModel.create()
            .withIcon(RESEARCH_NOTE)
            .withTitle(SCHOLARSHIP_NOTE_CRAFTED_TITLE)
            .withCategory(ResearchCategories.KNOWLEDGE)
            .withDescription(SCHOLARSHIP_NOTE_CRAFTED_DESCRIPTION));
        add(SCHOLARSHIP_NOTE_CRAFTED_TITLE, "Make a completed research note");
        add(SCHOLARSHIP_NOTE_CRAFTED_DESCRIPTION, "Craft a blank note with an ink sac.");

        // consume(1) is chained before declareFact, so using a research note takes one from the
        // stack as part of declaring the studied fact.
        ResearchFactRef noteStudied = ingress()
            .onItemUsed(RESEARCH_NOTE)
            .consume(1)
            .declareFact(SCHOLARSHIP_NOTE_STUDIED.id().getPath());
        research().display(noteStudied, ResearchDisplayModel.create()
            .withIcon(RESEARCH_NOTE)
            .withTitle(SCHOLARSHIP_NOTE_STUDIED_TITLE)
            .withCategory(ResearchCategories.KNOWLEDGE));
        add(SCHOLARSHIP_NOTE_STUDIED_TITLE, "Study a completed research note");
        research().display(SCHOLARSHIP_NOTES_READ, ResearchDisplayModel.create()
            .withIcon(Items.WRITABLE_BOOK)
            .withTitle(SCHOLARSHIP_NOTES_READ_TITLE));
        add(SCHOLARSHIP_NOTES_READ_TITLE, "Notes transcribed");
        ResearchValueRef insight = value(SCHOLARSHIP_INSIGHT.id().getPath());
        research().display(insight, ResearchDisplayModel.create()
            .withIcon(Items.ENCHANTED_BOOK)
            .withTitle(SCHOLARSHIP_INSIGHT_TITLE));
        add(SCHOLARSHIP_INSIGHT_TITLE, "Insight");

        // Every crafted writable book increments the counter that gates the bookbinding stages.
        ResearchValueRef writableBooksCrafted = value(WRITABLE_BOOKS_CRAFTED.id().getPath());
        // The template here is a plain writable book with no components. Each craft adds 1 to the
        // counter that the three bookbinding stages read.
        ingress()
            .onItemCrafted(new ItemStackTemplate(Items.WRITABLE_BOOK))
            .incrementValue("demo/writable_books_hook", writableBooksCrafted, 1);

        research().display(writableBooksCrafted, ResearchDisplayModel.create()
            .withIcon(Items.WRITABLE_BOOK)
            .withTitle(WRITABLE_BOOKS_CRAFTED_TITLE));
        add(WRITABLE_BOOKS_CRAFTED_TITLE, "Writable books crafted");

        // Three stages, cumulative gates on the same writable_books_crafted value. The first
        // and last stages show a toast when reached.
        nodeBuilder(WRITABLE_BOOK_STAGES)
            .withStage(ResearchStageSpec.valuesOnly(WRITABLE_BOOK_STAGE_1, List.of(
                        new ResearchNodeSpec.ValueRequirement(writableBooksCrafted, 1)))
                .withToast(new ResearchToastDefinition(
                    toastKey("stage_progress"),
                    List.of(),
                    toastKey("writable_books_stage_1.title"),
                    new BookIcon(new ItemStackTemplate(Items.WRITABLE_BOOK)))))
            .withStage(ResearchStageSpec.valuesOnly(WRITABLE_BOOK_STAGE_2, List.of(
                    new ResearchNodeSpec.ValueRequirement(writableBooksCrafted, 3))))
            .withStage(ResearchStageSpec.valuesOnly(WRITABLE_BOOK_STAGE_3, List.of(
                            new ResearchNodeSpec.ValueRequirement(writableBooksCrafted, 5)))
                    .withToast(new ResearchToastDefinition(
                        toastKey("stage_complete"),
                        List.of(),
                        toastKey("writable_books_stage_3.title"),
                        new BookIcon(new ItemStackTemplate(Items.ENCHANTED_BOOK)))))
            .build();

        // The toast keys are rebuilt through toastKey, so these translations land on exactly the
        // keys stored in the toast definitions above.
        add(toastKey("stage_progress"), "Stage Progress");
        add(toastKey("stage_complete"), "Stage Complete");
        add(toastKey("writable_books_stage_1.title"), "First Book Bound");
        add(toastKey("writable_books_stage_3.title"), "Bound Volume Complete");
        // The node and its stages are named by ref rather than by translation key.
        researchNodeName(WRITABLE_BOOK_STAGES, "Bookbinding Progress");
        researchStageName(WRITABLE_BOOK_STAGE_1, "First book");
        researchStageName(WRITABLE_BOOK_STAGE_2, "Three books");
        researchStageName(WRITABLE_BOOK_STAGE_3, "Five books");

        // The fact this hook declares is the only gate on REQUIREMENTS_STAGE_1.
        ResearchFactRef inkSacAcquired = ingress()
            .onItemAcquired(new ItemStackTemplate(Items.INK_SAC))
            .declareFact(INK_SAC_ACQUIRED.id().getPath());
        research().display(inkSacAcquired, ResearchDisplayModel.create()
            .withIcon(Items.INK_SAC)
            .withTitle(INK_SAC_ACQUIRED_TITLE));
        add(INK_SAC_ACQUIRED_TITLE, "Gather ink");

        // No display is set for this fact until later, where it receives only a category and no
        // icon or title.
        ResearchFactRef ironIngotAcquired = ingress()
            .onItemAcquired(new ItemStackTemplate(Items.IRON_INGOT))
            .declareFact(IRON_INGOT_ACQUIRED.id().getPath());

        ResearchValueRef paperCollected = value(PAPER_COLLECTED.id().getPath());
        // Every paper acquisition adds 1. Stage 2 of REQUIREMENTS_STAGED waits for this value to
        // reach 5.
        ingress()
            .onItemAcquired(new ItemStackTemplate(Items.PAPER))
            .incrementValue("demo/scholarship/paper_hook", paperCollected, 1);
        research().display(paperCollected, ResearchDisplayModel.create()
            .withIcon(Items.PAPER)
            .withTitle(PAPER_COLLECTED_TITLE));
        add(PAPER_COLLECTED_TITLE, "Paper collected");
        // Stage 1 is gated by ink alone (facts-only); stage 2 adds the iron/paper gates.
        nodeBuilder(REQUIREMENTS_STAGED)
            .withStage(ResearchStageSpec.factsOnly(REQUIREMENTS_STAGE_1, List.of(inkSacAcquired)))
            .withStage(new ResearchStageSpec(
                REQUIREMENTS_STAGE_2,
                List.of(ironIngotAcquired),
                List.of(new ResearchNodeSpec.ValueRequirement(paperCollected, 5)),
                Optional.empty(),
                Optional.empty(),
                ResearchStageCompletion.AUTO,
                List.of()))
            .build();

        // The category is declared with sort order 15, its own icon, and title and description
        // keys, before any display refers to DEMO_SMITHING.
        research().category(ResearchCategoryModel.create(DEMO_SMITHING)
                .withIcon(DEMO_SMITHING_ICON)
                .withTitle(DEMO_SMITHING_TITLE)
                .withDescription(DEMO_SMITHING_DESCRIPTION)
                .withSortOrder(15));
        // This display call only places the iron ingot fact in the demo smithing category.
        research().display(ironIngotAcquired, ResearchDisplayModel.create()
                .withCategory(DEMO_SMITHING));
        add(DEMO_SMITHING_TITLE, "Smithing");
        add(DEMO_SMITHING_DESCRIPTION, "Demo category declared in DemoResearch, grouping the iron ingot of the staged requirements.");

        // Player-facing names for the staged-requirement node and its stages, the two advancement
        // nodes and the explicit marker node.
        researchNodeName(REQUIREMENTS_STAGED, "Staged requirements");
        researchStageName(REQUIREMENTS_STAGE_1, "Ink");
        researchStageName(REQUIREMENTS_STAGE_2, "Iron and paper");
        researchNodeName(ADVANCEMENT_MINE_STONE, "Mine Stone Advancement");
        researchNodeName(ADVANCEMENT_RIDE_BOAT_WITH_GOAT, "Ride a Boat with a Goat");
        researchNodeName(MARKER_EXPLICIT, "Explicit Marker");
    }
}
