/*
 * Game tests against the generated demo research node for scholarship notes, addressed by
 * identifiers built with Modonomicon.loc. observedPlayer brings a fresh player to the point after
 * the observation stage, and the tests then check that taking a note stays repeatable. They also
 * check that the node moves from transcription to synthesis only when both the crafted and studied
 * facts are granted. Synthesis is shown to stay put on a state change that grants nothing.
 */
package com.soltevan.modonomicon.gametest;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.datagen.research.DemoResearch;
import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.action.ResearchActions;
import com.soltevan.modonomicon.research.state.ResearchStateManager;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ResearchDemoGameTests {

    private static final Identifier NOTES_NODE = Modonomicon.loc("generated/demo/nodes/entry_progression/scholarship_notes");
    private static final Identifier ENTRY_VIEWED_FACT = Modonomicon.loc("generated/demo/facts/entry_viewed_once/scholarship_notes");
    private static final Identifier OBSERVATION_FACT = Modonomicon.loc("generated/demo/nodes/entry_progression/scholarship_notes/stages/observation/observation");

    /**
     * These are the stage positions that currentStageIndex is expected to report for this node: 1
     * while transcription is active, 2 once synthesis is reached.
     */
    private static final int TRANSCRIPTION_STAGE_INDEX = 1;
    private static final int SYNTHESIS_STAGE_INDEX = 2;

    /**
     * Gives 5 paper and a pair of shears, grants the entry-viewed fact inside applyStateChange,
     * then performs the observation action. The setup asserts PERFORMED itself, so a broken
     * prerequisite fails here rather than in the test that calls it.
     */
    private static ServerPlayer observedPlayer(GameTestHelper helper) {
        ServerPlayer player = ResearchGameTestData.freshPlayer(helper);
        player.getInventory().add(new ItemStack(Items.PAPER, 5));
        player.getInventory().add(new ItemStack(Items.SHEARS));
        ResearchServices.hooks().applyStateChange(player, () -> ResearchServices.state().grantFact(player, ENTRY_VIEWED_FACT));
        ResearchActions.Result observation = ResearchActions.perform(player, NOTES_NODE, OBSERVATION_FACT);
        helper.assertTrue(observation == ResearchActions.Result.PERFORMED, "Observation should be performed, was " + observation);
        return player;
    }

    /**
     * Both takes must return PERFORMED, and the fact is present after the first, so granting the
     * fact does not make the action unavailable afterwards.
     */
    public static void takingNoteGrantsFactAndStaysRepeatable(GameTestHelper helper) {
        ServerPlayer player = observedPlayer(helper);

        ResearchActions.Result first = ResearchActions.perform(player, NOTES_NODE, DemoResearch.NOTE_TAKEN.id());
        helper.assertTrue(first == ResearchActions.Result.PERFORMED, "First take should be performed, was " + first);
        helper.assertTrue(ResearchServices.state().getStateFor(player).hasFact(DemoResearch.NOTE_TAKEN.id()), "The take row should be met after taking a note");

        ResearchActions.Result second = ResearchActions.perform(player, NOTES_NODE, DemoResearch.NOTE_TAKEN.id());
        helper.assertTrue(second == ResearchActions.Result.PERFORMED, "The take action should stay repeatable, was " + second);
        helper.succeed();
    }

    public static void transcriptionNeedsMakeAndStudy(GameTestHelper helper) {
        ServerPlayer player = observedPlayer(helper);
        // The result is not checked here; this call only records a taken note before the stage
        // index is read.
        ResearchActions.perform(player, NOTES_NODE, DemoResearch.NOTE_TAKEN.id());

        helper.assertTrue(ResearchServices.state().getStateFor(player).currentStageIndex(NOTES_NODE) == TRANSCRIPTION_STAGE_INDEX,
                "Taking a note alone should keep transcription active");

        // Both grants run as separate statements before the boolean OR, so the short-circuit
        // cannot skip the studied grant. The lambda reports a change if either grant returned
        // true.
        ResearchServices.hooks().applyStateChange(player, () -> {
            ResearchStateManager state = ResearchServices.state();
            boolean crafted = state.grantFact(player, DemoResearch.NOTE_CRAFTED.id());
            boolean studied = state.grantFact(player, DemoResearch.NOTE_STUDIED.id());
            return crafted || studied;
        });
        helper.assertTrue(ResearchServices.state().getStateFor(player).currentStageIndex(NOTES_NODE) == SYNTHESIS_STAGE_INDEX,
                "Making and studying the note should complete transcription");

        // This state change grants nothing, and the index must still read SYNTHESIS_STAGE_INDEX,
        // so synthesis does not complete by re-evaluation alone.
        ResearchServices.hooks().applyStateChange(player, () -> false);
        helper.assertTrue(ResearchServices.state().getStateFor(player).currentStageIndex(NOTES_NODE) == SYNTHESIS_STAGE_INDEX,
                "The synthesis stage must not complete without its manual completion");
        helper.succeed();
    }
}
