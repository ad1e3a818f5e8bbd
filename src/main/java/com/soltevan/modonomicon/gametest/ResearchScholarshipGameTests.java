/*
 * Walks the demo scholarship node through observation, transcription and synthesis for a fresh
 * player. Each test starts from a shared setup that gives the player items, grants the
 * entry-viewed fact and performs the observation action. It then drives further progress through
 * ResearchActions.perform or ResearchServices.hooks().applyStateChange. After each step it checks
 * the granted facts or the current stage index. The stage-index constants must match how the demo
 * node orders its stages.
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

/**
 * Drives the demo scholarship node through its stages for a fresh player, asserting the exact facts granted and
 * the stage reached after each step.
 */
public class ResearchScholarshipGameTests {
    /**
     * Demo node whose stages these tests step through.
     */
    private static final Identifier SCHOLARSHIP_NODE = Modonomicon.loc("generated/demo/nodes/entry_progression/scholarship_notes");
    /**
     * Fact granted in setup before the observation action runs.
     */
    private static final Identifier ENTRY_VIEWED_FACT = Modonomicon.loc("generated/demo/facts/entry_viewed_once/scholarship_notes");
    /**
     * Observation action fact, addressed by its path under the node's observation stage.
     */
    private static final Identifier OBSERVATION_FACT = Modonomicon.loc("generated/demo/nodes/entry_progression/scholarship_notes/stages/observation/observation");
    /** Zero-based stage index of the transcription stage in the demo node. */
    private static final int TRANSCRIPTION_STAGE_INDEX = 1;
    /** Zero-based stage index of the synthesis stage in the demo node. */
    private static final int SYNTHESIS_STAGE_INDEX = 2;

    /**
     * Creates a fresh player holding paper and shears, grants the entry-viewed fact and performs the observation
     * action, asserting that it was performed.
     */
    private static ServerPlayer observedPlayer(GameTestHelper helper) {
        // A fresh player keeps facts from earlier tests from affecting the stage assertions.
        ServerPlayer player = ResearchGameTestData.freshPlayer(helper);
        // Items go into the inventory before any action runs, so later actions see them from the
        // start.
        player.getInventory().add(new ItemStack(Items.PAPER, 5));
        player.getInventory().add(new ItemStack(Items.SHEARS));

        // The grant goes through applyStateChange rather than calling grantFact directly, so the
        // hook service can react to it; the lambda returns grantFact's boolean to report whether
        // anything changed.
        ResearchServices.hooks().applyStateChange(player,
                () -> ResearchServices.state().grantFact(player, ENTRY_VIEWED_FACT));
        // Runs only after the entry-viewed grant. Because PERFORMED is asserted here, a failure in
        // observation fails both tests at setup rather than at their own steps.
        var result = ResearchActions.perform(player, SCHOLARSHIP_NODE, OBSERVATION_FACT);
        helper.assertTrue(result == ResearchActions.Result.PERFORMED,
                "Observation should be performed, was " + result);
        return player;
    }

    /**
     * Performing the take action grants the take fact, and the take action stays repeatable afterwards.
     */
    public static void takingNoteMeetsRowAndStaysRepeatable(GameTestHelper helper) {
        // The player has already performed observation, so the take action is checked on the
        // transcription stage.
        ServerPlayer player = observedPlayer(helper);

        var first = ResearchActions.perform(player, SCHOLARSHIP_NODE, DemoResearch.SCHOLARSHIP_NOTE_TAKEN.id());
        helper.assertTrue(first == ResearchActions.Result.PERFORMED,
                "First take should be performed, was " + first);
        // Reads the fact directly from the player's state to show the action recorded it, not just
        // that it returned PERFORMED.
        helper.assertTrue(ResearchServices.state().getStateFor(player).hasFact(DemoResearch.SCHOLARSHIP_NOTE_TAKEN.id()),
                "The take row should be met after taking a note");

        // Performing the same fact a second time must still return PERFORMED, which is the
        // repeatability the test checks.
        var second = ResearchActions.perform(player, SCHOLARSHIP_NODE, DemoResearch.SCHOLARSHIP_NOTE_TAKEN.id());
        helper.assertTrue(second == ResearchActions.Result.PERFORMED,
                "The take action should stay repeatable, was " + second);
        helper.succeed();
    }

    /**
     * Taking a note alone must not finish transcription: both remaining rows have to be met, and the synthesis
     * stage must then wait for its manual completion.
     */
    public static void transcriptionNeedsMakeAndStudy(GameTestHelper helper) {
        // Same observed starting point as the take test.
        ServerPlayer player = observedPlayer(helper);
        // Its result is not asserted here, because the take test already covers it; only the stage
        // it leaves behind matters.
        ResearchActions.perform(player, SCHOLARSHIP_NODE, DemoResearch.SCHOLARSHIP_NOTE_TAKEN.id());
        // Stage index 1 means observation is complete and transcription is still the active stage.
        helper.assertTrue(ResearchServices.state().getStateFor(player).currentStageIndex(SCHOLARSHIP_NODE) == TRANSCRIPTION_STAGE_INDEX,
                "Taking a note alone should keep transcription active");

        ResearchServices.hooks().applyStateChange(player, () -> {
            ResearchStateManager state = ResearchServices.state();
            // Both grants must run, so neither may short-circuit the other.
            boolean crafted = state.grantFact(player, DemoResearch.SCHOLARSHIP_NOTE_CRAFTED.id());
            boolean studied = state.grantFact(player, DemoResearch.SCHOLARSHIP_NOTE_STUDIED.id());
            // Reports a change if either grant added a fact, so the hook service treats the call
            // as a state change.
            return crafted || studied;
        });
        // With all transcription rows met, the index moves to 2, the synthesis stage.
        helper.assertTrue(ResearchServices.state().getStateFor(player).currentStageIndex(SCHOLARSHIP_NODE) == SYNTHESIS_STAGE_INDEX,
                "Making and studying the note should complete transcription");

        // A state change that grants nothing must leave the synthesis stage active.
        ResearchServices.hooks().applyStateChange(player, () -> false);
        // Checked after the no-op change, so a stage that advanced on any applyStateChange call
        // would fail here.
        helper.assertTrue(ResearchServices.state().getStateFor(player).currentStageIndex(SCHOLARSHIP_NODE) == SYNTHESIS_STAGE_INDEX,
                "The synthesis stage must not complete without its manual completion");
        helper.succeed();
    }
}
