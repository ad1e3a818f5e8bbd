/*
 * Checks stage bookkeeping on a bare PlayerResearchState for one fixed node identifier: an
 * unstarted node, starting and completing the first stage, and setting a raw stage index. Every
 * test builds its own state object, so the tests share no data and can run in any order.
 */
package com.soltevan.modonomicon.gametest;

import com.soltevan.modonomicon.research.state.PlayerResearchState;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;

/**
 * Pure state math: these run against an unattached state holder, so they need neither a player nor a level.
 */
public class ResearchStateGameTests {
    /**
     * The identifier only serves as a key into the state; no level or registry lookup happens.
     */
    private static final Identifier NODE = Identifier.fromNamespaceAndPath(GameTestCatalog.DATA_NAMESPACE, "gametest/state_node");

    /**
     * A node never touched reports index 0 and no completed stages.
     */
    public static void stageProgressNotStarted(GameTestHelper helper) {
        PlayerResearchState state = new PlayerResearchState();
        helper.assertTrue(!state.isNodeStarted(NODE), "Node should not be started");
        helper.assertTrue(state.completedStageCount(NODE) == 0, "No stage should be completed");
        helper.assertTrue(state.currentStageIndex(NODE) == 0, "Current stage should be the first stage");
        helper.assertTrue(!state.isStageCompleted(NODE, 0), "First stage should not be completed");

        helper.succeed();
    }

    /**
     * startNodeIfNotStarted returns true only on the call that actually starts the node, so a
     * second call must return false.
     */
    public static void stageProgressAdvances(GameTestHelper helper) {
        PlayerResearchState state = new PlayerResearchState();
        helper.assertTrue(state.startNodeIfNotStarted(NODE), "Node should be started by the first call");
        helper.assertTrue(!state.startNodeIfNotStarted(NODE), "Node should not be started twice");
        helper.assertTrue(state.completedStageCount(NODE) == 0, "Started stage should not count as completed");

        // Completing one stage moves the count from 0 to 1 and the current index from 0 to 1.
        state.completeCurrentStage(NODE);
        helper.assertTrue(state.completedStageCount(NODE) == 1, "One stage should be completed");
        helper.assertTrue(state.currentStageIndex(NODE) == 1, "Second stage should be in progress");
        helper.assertTrue(state.isStageCompleted(NODE, 0), "First stage should be completed");
        helper.assertTrue(!state.isStageCompleted(NODE, 1), "Second stage should not be completed");

        helper.succeed();
    }

    /**
     * Stores a raw index and checks how it converts to completed stages.
     */
    public static void stageIndexIsOneBased(GameTestHelper helper) {
        PlayerResearchState state = new PlayerResearchState();
        // Raw 3 gives 3 - 1 = 2 completed stages, so stages 0 and 1 report completed and stage 2
        // does not.
        state.setNodeStageIndex(NODE, 3);
        helper.assertTrue(state.completedStageCount(NODE) == 2, "Raw index 3 should mean two completed stages");
        helper.assertTrue(state.isStageCompleted(NODE, 0), "First stage should be completed");
        helper.assertTrue(state.isStageCompleted(NODE, 1), "Second stage should be completed");
        helper.assertTrue(!state.isStageCompleted(NODE, 2), "Third stage should be in progress");

        helper.succeed();
    }
}
