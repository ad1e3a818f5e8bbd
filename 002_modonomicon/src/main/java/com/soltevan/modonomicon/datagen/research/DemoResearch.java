package com.soltevan.modonomicon.datagen.research;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.api.datagen.research.ResearchActionModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchCostModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchDisplayModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchEffectModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchFactRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchGroupModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeSpec;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageSpec;
import com.soltevan.modonomicon.api.datagen.research.ResearchValueRef;
import com.soltevan.modonomicon.api.datagen.research.SingleResearchSubProvider;
import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.research.data.ResearchGroups;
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

public class DemoResearch extends SingleResearchSubProvider {
    public static final ResearchNodeRef ADVANCEMENT_MINE_STONE = node("demo/advancement_mine_stone");
    public static final ResearchNodeRef ADVANCEMENT_RIDE_BOAT_WITH_GOAT =
            node("demo/advancement_ride_boat_with_goat");
    public static final ResearchNodeRef WRITABLE_BOOK_STAGES = node("demo/writable_books");
    public static final ResearchStageRef WRITABLE_BOOK_STAGE_1 = stage("demo/writable_books_stage_1");
    public static final ResearchStageRef WRITABLE_BOOK_STAGE_2 = stage("demo/writable_books_stage_2");
    public static final ResearchStageRef WRITABLE_BOOK_STAGE_3 = stage("demo/writable_books_stage_3");
    public static final ResearchNodeRef MARKER_EXPLICIT = node("demo/marker_explicit");
    public static final ResearchNodeRef HAND_AUTHORED = node("demo/hand_authored");
    public static final ResearchStageRef HAND_AUTHORED_STAGE_1 =
            stage("demo/hand_authored_stage_1");
    public static final ResearchStageRef HAND_AUTHORED_STAGE_2 =
            stage("demo/hand_authored_stage_2");
    public static final ResearchValueRef PAPER_COLLECTED =
            valueRef("demo/research/paper_collected");
    public static final ResearchValueRef SOURCES_CONSULTED =
            valueRef("demo/research/sources_consulted");
    public static final ResearchValueRef WRITABLE_BOOKS_CRAFTED =
            valueRef("demo/writable_books_crafted");
    public static final ResearchFactRef INK_SAC_ACQUIRED =
            factRef("demo/research/ink_sac_acquired");
    public static final ResearchFactRef IRON_INGOT_ACQUIRED =
            factRef("demo/research/iron_ingot_acquired");
    public static final ResearchFactRef ADVANCEMENT_MINE_STONE_COMPLETED =
            factRef("demo/advancement_mine_stone_completed");
    public static final ResearchFactRef ADVANCEMENT_RIDE_BOAT_WITH_GOAT_COMPLETED =
            factRef("demo/advancement_ride_boat_with_goat_completed");
    /** A custom research group declared by this demo. */
    public static final Identifier DEMO_SMITHING = Modonomicon.loc("demo_smithing");
    /**
     * The icon id names the "modonomicon" namespace directly instead of going through
     * Modonomicon.loc.
     */
    private static final Identifier DEMO_SMITHING_ICON =
            Identifier.fromNamespaceAndPath("modonomicon", "modonomicon/scholarship/groups/demo_smithing");
    private static final String DEMO_SMITHING_TITLE = "modonomicon.demo.group.smithing.title";
    private static final String DEMO_SMITHING_DESCRIPTION = "modonomicon.demo.group.smithing.description";
    private static final String PAPER_COLLECTED_TITLE = "modonomicon.demo.research.paper_collected.title";
    private static final String SOURCES_CONSULTED_TITLE =
            "modonomicon.demo.research.sources_consulted.title";
    private static final String WRITABLE_BOOKS_CRAFTED_TITLE =
            "modonomicon.demo.research.writable_books_crafted.title";
    private static final String INK_SAC_ACQUIRED_TITLE =
            "modonomicon.demo.research.ink_sac_acquired.title";
    private static final String RIDE_BOAT_WITH_GOAT_TITLE =
            "modonomicon.demo.research.advancement_ride_boat_with_goat.title";
    private static final String MINE_STONE_TITLE =
            "modonomicon.demo.research.advancement_mine_stone.title";
    public static final ResearchFactRef NOTE_TAKEN = factRef("demo/research/note_taken");
    public static final ResearchFactRef NOTE_CRAFTED = factRef("demo/research/note_crafted");
    public static final ResearchFactRef NOTE_STUDIED = factRef("demo/research/note_studied");
    public static final ResearchFactRef NOTES_READ = factRef("demo/research/notes_read");

    public static final ResearchValueRef INSIGHT = valueRef("demo/insight");

    public static final ItemStackTemplate BLANK_RESEARCH_NOTE =
            researchNote("Blank Research Note", "blank_research_note");
    public static final ItemStackTemplate RESEARCH_NOTE =
            researchNote("Research Note", "research_note");

    private static final String NOTE_TAKEN_TITLE = "modonomicon.demo.research.note_taken.title";
    private static final String NOTE_CRAFTED_TITLE =
            "modonomicon.demo.research.note_crafted.title";
    private static final String NOTE_CRAFTED_DESCRIPTION =
            "modonomicon.demo.research.note_crafted.description";
    private static final String NOTE_STUDIED_TITLE =
            "modonomicon.demo.research.note_studied.title";
    private static final String INSIGHT_TITLE = "modonomicon.demo.research.insight.title";
    private static final String NOTES_READ_TITLE = "modonomicon.demo.research.notes_read.title";

    /**
     * "demo" names this sub-provider, and modId is handed on to the superclass.
     */
    public DemoResearch(final String modId) {
        super("demo", modId);
    }

    /**
     * Each display entry is paired with an add call that supplies the English text for its title
     * or description key.
     */
    @Override
    protected void generateResearch() {

        //Advancement markers
        final var mineStoneCompleted = this.hook().onAdvancementEarned(this.mcLoc("story/mine_stone")).
                declareFact(ADVANCEMENT_MINE_STONE_COMPLETED.id().getPath());
        // declareFact receives only the path of each ref's id, so the ref's namespace takes no
        // part in naming the fact. The declared name keeps matching the constant only while this
        // path is passed.
        final var rideBoatCompleted = this.hook().onAdvancementEarned(this.mcLoc("husbandry/ride_a_boat_with_a_goat")).
                declareFact(ADVANCEMENT_RIDE_BOAT_WITH_GOAT_COMPLETED.id().getPath());


        this.research().display(mineStoneCompleted, ResearchDisplayModel.create()
                .withIcon(Items.STONE)
                .withTitle(MINE_STONE_TITLE));
        this.add(MINE_STONE_TITLE, "Earn the advancement Mine Stone");

        this.research().display(rideBoatCompleted, ResearchDisplayModel.create()
                .withIcon(Items.OAK_BOAT)
                .withTitle(RIDE_BOAT_WITH_GOAT_TITLE));
        this.add(RIDE_BOAT_WITH_GOAT_TITLE, "Earn the advancement Ride a Boat with a Goat");

        // Each advancement node is backed by the single fact that its advancement hook declares.
        this.node(ADVANCEMENT_MINE_STONE, mineStoneCompleted);
        this.node(ADVANCEMENT_RIDE_BOAT_WITH_GOAT, rideBoatCompleted);

        //Value marker
        final var sourcesConsulted = this.value(SOURCES_CONSULTED.id().getPath());
        this.hook().onEntryViewedOnce(this.modLoc("scholarship/sources"))
                .incrementValue("demo/research/source_hook", sourcesConsulted, 1);
        this.research().display(sourcesConsulted, ResearchDisplayModel.create()
                .withIcon(Items.BOOKSHELF)
                .withTitle(SOURCES_CONSULTED_TITLE));
        this.add(SOURCES_CONSULTED_TITLE, "Sources consulted");


        //MARKER_EXPLICIT marker
        final var indexViewed = this.hook().onEntryViewedOnce(this.modLoc("scholarship/placed_pages"))
                .declareFact("demo/marker_index_viewed");
        // This node is backed by the fact that the entry-view hook above declares.
        this.node(MARKER_EXPLICIT, indexViewed);

        this.research().fact(NOTES_READ.id().getPath());

        //Notes requirements
        this.research().fact(NOTE_TAKEN.id().getPath());
        // Each use costs one paper and one point of shears durability and gives a
        // BLANK_RESEARCH_NOTE. It also grants the NOTE_TAKEN fact declared just above. The action
        // is repeatable, so the cost is paid again on every use.
        this.research().display(NOTE_TAKEN, ResearchDisplayModel.create()
                .withIcon(Items.PAPER)
                .withTitle(NOTE_TAKEN_TITLE)
                .withGroup(ResearchGroups.KNOWLEDGE)
                .withAction(ResearchActionModel.create()
                        .cost(ResearchCostModel.create().item(Items.PAPER).durability(Items.SHEARS, 1))
                        .effect(ResearchEffectModel.giveItem(BLANK_RESEARCH_NOTE, false))
                         .grantsFact()
                        .repeatable()));
        this.add(NOTE_TAKEN_TITLE, "Take a blank research note");
        final var noteCrafted = this.hook().onItemCrafted(RESEARCH_NOTE).declareFact(NOTE_CRAFTED.id().getPath());
        this.research().display(noteCrafted, ResearchDisplayModel.create()
                .withIcon(RESEARCH_NOTE)
                .withTitle(NOTE_CRAFTED_TITLE)
                .withGroup(ResearchGroups.KNOWLEDGE)
                .withDescription(NOTE_CRAFTED_DESCRIPTION));
        this.add(NOTE_CRAFTED_TITLE, "Make a completed research note");
        this.add(NOTE_CRAFTED_DESCRIPTION, "Craft a blank note with an ink sac.");
        // Using a RESEARCH_NOTE consumes one of it before the study fact is declared on this hook.
        final var noteStudied = this.hook().onItemUsed(RESEARCH_NOTE).consume(1)
                .declareFact(NOTE_STUDIED.id().getPath());
        this.research().display(noteStudied, ResearchDisplayModel.create()
                .withIcon(RESEARCH_NOTE)
                .withTitle(NOTE_STUDIED_TITLE)
                .withGroup(ResearchGroups.KNOWLEDGE));
        this.add(NOTE_STUDIED_TITLE, "Study a completed research note");

        this.research().display(NOTES_READ, ResearchDisplayModel.create()
                .withIcon(Items.WRITABLE_BOOK)
                .withTitle(NOTES_READ_TITLE));
        this.add(NOTES_READ_TITLE, "Notes transcribed");

        final var insight = this.value(INSIGHT.id().getPath());
        this.research().display(insight, ResearchDisplayModel.create()
                .withIcon(Items.ENCHANTED_BOOK)
                .withTitle(INSIGHT_TITLE));
        this.add(INSIGHT_TITLE, "Insight");

        //Staged node driven by the number of writable books crafted
        final var writableBooksCrafted = this.value(WRITABLE_BOOKS_CRAFTED.id().getPath());
        // The crafting hook matches a bare writable-book template with no components, unlike the
        // tagged research notes.
        this.hook().onItemCrafted(new ItemStackTemplate(Items.WRITABLE_BOOK))
                .incrementValue("demo/writable_books_hook", writableBooksCrafted, 1);
        this.research().display(writableBooksCrafted, ResearchDisplayModel.create()
                .withIcon(Items.WRITABLE_BOOK)
                .withTitle(WRITABLE_BOOKS_CRAFTED_TITLE));
        this.add(WRITABLE_BOOKS_CRAFTED_TITLE, "Writable books crafted");

        // The stages are listed with rising thresholds on writableBooksCrafted: 1, 3 and 5. The
        // crafting hook above adds 1 each time it fires, so stage 3 is reached after five firings.
        // Only stages 1 and 3 carry a toast, so stage 2 is passed without one.
        this.nodeBuilder(WRITABLE_BOOK_STAGES)
                .withStage(ResearchStageSpec.valuesOnly(WRITABLE_BOOK_STAGE_1,
                                List.of(new ResearchNodeSpec.ValueRequirement(writableBooksCrafted, 1)))
                        .withToast(new ResearchToastDefinition(toastKey("stage_progress"), List.of(),
                                toastKey("writable_books_stage_1.title"),
                                new BookIcon(new ItemStackTemplate(Items.WRITABLE_BOOK)))))
                .withStage(ResearchStageSpec.valuesOnly(WRITABLE_BOOK_STAGE_2,
                        List.of(new ResearchNodeSpec.ValueRequirement(writableBooksCrafted, 3))))
                .withStage(ResearchStageSpec.valuesOnly(WRITABLE_BOOK_STAGE_3,
                                List.of(new ResearchNodeSpec.ValueRequirement(writableBooksCrafted, 5)))
                        .withToast(new ResearchToastDefinition(toastKey("stage_complete"), List.of(),
                                toastKey("writable_books_stage_3.title"),
                                new BookIcon(new ItemStackTemplate(Items.ENCHANTED_BOOK)))))
                .build();
        // These keys must match the toastKey arguments in the stage definitions above. Stage 2 has
        // no toast, so it has no text here.
        this.add(toastKey("stage_progress"), "Stage Progress");
        this.add(toastKey("stage_complete"), "Stage Complete");
        this.add(toastKey("writable_books_stage_1.title"), "First Book Bound");
        this.add(toastKey("writable_books_stage_3.title"), "Bound Volume Complete");

        //Stage names
        this.researchNodeName(WRITABLE_BOOK_STAGES, "Bookbinding Progress");
        this.researchStageName(WRITABLE_BOOK_STAGE_1, "First book");
        this.researchStageName(WRITABLE_BOOK_STAGE_2, "Three books");
        this.researchStageName(WRITABLE_BOOK_STAGE_3, "Five books");

        //Hand-authored staged requirements (ink, then iron and paper)
        final var inkSacAcquired = this.hook().onItemAcquired(new ItemStackTemplate(Items.INK_SAC))
                .declareFact(INK_SAC_ACQUIRED.id().getPath());
        this.research().display(inkSacAcquired, ResearchDisplayModel.create()
                .withIcon(Items.INK_SAC)
                .withTitle(INK_SAC_ACQUIRED_TITLE));
        this.add(INK_SAC_ACQUIRED_TITLE, "Gather ink");

        final var ironIngotAcquired = this.hook().onItemAcquired(new ItemStackTemplate(Items.IRON_INGOT))
                .declareFact(IRON_INGOT_ACQUIRED.id().getPath());

        final var paperCollected = this.value(PAPER_COLLECTED.id().getPath());
        // The increment is a fixed 1 per firing. The stage-2 requirement of 5 below is measured
        // against this value.
        this.hook().onItemAcquired(new ItemStackTemplate(Items.PAPER))
                .incrementValue("demo/research/paper_hook", paperCollected, 1);
        this.research().display(paperCollected, ResearchDisplayModel.create()
                .withIcon(Items.PAPER)
                .withTitle(PAPER_COLLECTED_TITLE));
        this.add(PAPER_COLLECTED_TITLE, "Paper collected");

        // Stage 1 needs only the ink-sac fact. Stage 2 uses the full constructor to combine the
        // iron-ingot fact with a paper value requirement of 5. Both optional fields are empty,
        // completion is AUTO, and the trailing list is empty.
        this.nodeBuilder(HAND_AUTHORED)
                .withStage(ResearchStageSpec.factsOnly(HAND_AUTHORED_STAGE_1, List.of(inkSacAcquired)))
                .withStage(new ResearchStageSpec(HAND_AUTHORED_STAGE_2, List.of(ironIngotAcquired),
                        List.of(new ResearchNodeSpec.ValueRequirement(paperCollected, 5)),
                        Optional.empty(),
                        Optional.empty(),
                        ResearchStageCompletion.AUTO,
                        List.of()))
                .build();

        // Custom group referenced by the iron ingot acquisition entry below.
        this.research().group(ResearchGroupModel.create(DEMO_SMITHING)
                .withIcon(DEMO_SMITHING_ICON)
                .withTitle(DEMO_SMITHING_TITLE)
                .withDescription(DEMO_SMITHING_DESCRIPTION)
                .withSortOrder(15));
        // Display-only: join the custom group.
        this.research().display(ironIngotAcquired, ResearchDisplayModel.create().withGroup(DEMO_SMITHING));
        // The group uses sort order 15. The iron-ingot display only assigns this group and leaves
        // its icon and title unset.
        this.add(DEMO_SMITHING_TITLE, "Smithing");
        this.add(DEMO_SMITHING_DESCRIPTION, "Demo group declared in DemoResearch, grouping the iron ingot of the staged requirements.");

        //Node and stage names
        this.researchNodeName(HAND_AUTHORED, "Staged requirements");
        this.researchStageName(HAND_AUTHORED_STAGE_1, "Ink");
        this.researchStageName(HAND_AUTHORED_STAGE_2, "Iron and paper");
        this.researchNodeName(ADVANCEMENT_MINE_STONE, "Mine Stone Advancement");
        this.researchNodeName(ADVANCEMENT_RIDE_BOAT_WITH_GOAT, "Ride a Boat with a Goat");
        this.researchNodeName(MARKER_EXPLICIT, "Explicit Marker");
    }

    /**
     * All ref helpers resolve paths through Modonomicon.loc, so the constants above do not depend
     * on the modId given to the constructor.
     */
    static ResearchNodeRef node(final String path) {
        return ResearchNodeRef.of(Modonomicon.loc(path));
    }

    static ResearchStageRef stage(final String path) {
        return ResearchStageRef.of(Modonomicon.loc(path));
    }

    static ResearchValueRef valueRef(final String path) {
        return ResearchValueRef.of(Modonomicon.loc(path));
    }

    static ResearchFactRef factRef(final String path) {
        return ResearchFactRef.of(Modonomicon.loc(path));
    }

    /**
     * Builds a one-item paper template carrying a name and a marker string. For example,
     * researchNote("Research Note", "research_note") gives paper named "Research Note" whose
     * custom data holds modonomicon_demo = "research_note".
     */
    static ItemStackTemplate researchNote(final String name, final String marker) {
        var markerData = new CompoundTag();
        markerData.putString("modonomicon_demo", marker);
        var components = DataComponentPatch.builder()
                .set(DataComponents.CUSTOM_NAME, Component.literal(name))
                .set(DataComponents.CUSTOM_DATA, CustomData.of(markerData))
                .build();
        // The stack is plain paper with a count of 1. The custom name and the custom data tag
        // keyed "modonomicon_demo" are the only differences between BLANK_RESEARCH_NOTE and
        // RESEARCH_NOTE. Changing either marker string changes which stack the hooks and the
        // note-taking action refer to.
        return new ItemStackTemplate(Items.PAPER.builtInRegistryHolder(), 1, components);
    }

    /**
     * Turns a path into a translation key with the "research_toast" prefix through
     * Util.makeDescriptionId. For example, "stage_progress" becomes
     * "research_toast.<namespace>.stage_progress". The toast definitions and the add calls both
     * build their keys through this helper, so the two stay in step.
     */
    static String toastKey(final String path) {
        return Util.makeDescriptionId("research_toast", Modonomicon.loc(path));
    }
}
