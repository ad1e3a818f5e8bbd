/*
 * Tests PlayerResearchState on its own: each test builds a fresh state, drives it through its
 * stage-progress methods or its codec, and asserts the resulting values before calling succeed.
 * Together the assertions pin down a one-based raw stage index. 0 means not started, 1 means
 * started with nothing completed, and each later step adds one completed stage. The last test
 * checks that the codec writes only the new granted-stages key but still accepts the legacy one on
 * read.
 */
package com.soltevan.modonomicon.gametest;

import com.google.gson.JsonObject;
import com.soltevan.modonomicon.research.state.PlayerResearchState;
import com.mojang.serialization.JsonOps;

import java.util.Map;
import java.util.Set;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;

/**
 * Game tests for the pure player-state model. They need no fixtures.
 */
public class ResearchStateGameTests {

    /**
     * Shared by the tests below. Each test creates its own state, so progress made in one test
     * never reaches another.
     */
    private static final Identifier NODE = Identifier.fromNamespaceAndPath("modonomicon_gametest", "gametest/state_node");

    public static void stageProgressNotStarted(GameTestHelper helper) {
        PlayerResearchState state = new PlayerResearchState();

        helper.assertTrue(!state.isNodeStarted(NODE), "Node should not be started");
        // An untouched node reports zero completed stages and stage 0 as current. Only
        // isNodeStarted tells "not started" apart from "started with nothing done".
        helper.assertTrue(state.completedStageCount(NODE) == 0, "No stage should be completed");
        helper.assertTrue(state.currentStageIndex(NODE) == 0, "Current stage should be the first stage");
        helper.assertTrue(!state.isStageCompleted(NODE, 0), "First stage should not be completed");

        helper.succeed();
    }

    public static void stageProgressAdvances(GameTestHelper helper) {
        PlayerResearchState state = new PlayerResearchState();

        // Returns true only on the call that actually starts the node. The repeated call returning
        // false lets callers react to the first start exactly once.
        helper.assertTrue(state.startNodeIfNotStarted(NODE), "Node should be started by the first call");
        helper.assertTrue(!state.startNodeIfNotStarted(NODE), "Node should not be started twice");
        // Starting moves the raw index to 1, which still counts as zero completed stages.
        helper.assertTrue(state.completedStageCount(NODE) == 0, "Started stage should not count as completed");

        // Advances the node by one stage. Afterwards stage 0 is completed and stage 1 becomes the
        // current, unfinished stage.
        state.completeCurrentStage(NODE);

        helper.assertTrue(state.completedStageCount(NODE) == 1, "One stage should be completed");
        helper.assertTrue(state.currentStageIndex(NODE) == 1, "Second stage should be in progress");
        helper.assertTrue(state.isStageCompleted(NODE, 0), "First stage should be completed");
        helper.assertTrue(!state.isStageCompleted(NODE, 1), "Second stage should not be completed");

        helper.succeed();
    }

    public static void stageIndexIsOneBased(GameTestHelper helper) {
        PlayerResearchState state = new PlayerResearchState();
        // Worked example of the one-based index: raw 3 minus the "started" step leaves 2 completed
        // stages (0 and 1), with stage 2 in progress.
        state.setNodeStageIndex(NODE, 3);

        helper.assertTrue(state.completedStageCount(NODE) == 2, "Raw index 3 should mean two completed stages");
        helper.assertTrue(state.isStageCompleted(NODE, 0), "First stage should be completed");
        helper.assertTrue(state.isStageCompleted(NODE, 1), "Second stage should be completed");
        helper.assertTrue(!state.isStageCompleted(NODE, 2), "Third stage should be in progress");

        helper.succeed();
    }

    /**
     * Saves write the {@code granted_effect_stages} key, but the legacy
     * {@code rewarded_stages} key must still be read.
     */
    public static void legacyRewardedStagesAreRead(GameTestHelper helper) {
        Identifier stage = Identifier.fromNamespaceAndPath("modonomicon_gametest", "gametest/legacy_stage");
        // The first four arguments are empty; the last set holds the granted effect stage ids, as
        // the round trip below checks.
        PlayerResearchState state = new PlayerResearchState(Set.of(), Set.of(),
                Map.of(), Map.of(), Set.of(stage));

        JsonObject json = PlayerResearchState.CODEC.encodeStart(JsonOps.INSTANCE, state)
                .getOrThrow().getAsJsonObject();
        // New saves must only write the new key...
        helper.assertTrue(json.has("granted_effect_stages") && !json.has("rewarded_stages"),
                "New saves should only write granted_effect_stages");

        // ...but the legacy key must still be read.
        json.add("rewarded_stages", json.remove("granted_effect_stages"));
        // Decodes JSON that carries only the legacy key. getOrThrow turns any decode error into an
        // exception, which fails the test.
        PlayerResearchState parsed = PlayerResearchState.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();
        helper.assertTrue(parsed.grantedEffectStageIds().contains(stage), "The legacy rewarded_stages key should still be read");

        helper.succeed();
    }
}
