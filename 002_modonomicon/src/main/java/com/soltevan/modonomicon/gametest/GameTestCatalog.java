package com.soltevan.modonomicon.gametest;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;

/**
 * Fixed list of every game test. A test method that is not added to a group here is never listed.
 */
public final class GameTestCatalog {

    /**
     * ResearchGameTestData builds all test graph ids under this namespace, so the data files must
     * use it too.
     */
    public static final String DATA_NAMESPACE = "modonomicon_gametest";

    /**
     * Built from DATA_NAMESPACE, so renaming the namespace also moves this structure id.
     */
    public static final Identifier STRUCTURE = Identifier.fromNamespaceAndPath(DATA_NAMESPACE, "empty");

    /**
     * Game tests, grouped by topic.
     */
    public static final List<Group> GROUPS = List.of(
            new Group("research_state", List.of(
                    new GameTest("stage_progress_not_started", ResearchStateGameTests::stageProgressNotStarted),
                    new GameTest("stage_progress_advances", ResearchStateGameTests::stageProgressAdvances),
                    new GameTest("stage_index_is_one_based", ResearchStateGameTests::stageIndexIsOneBased),
                    new GameTest("legacy_rewarded_stages_are_read", ResearchStateGameTests::legacyRewardedStagesAreRead)
            )),
            new Group("research_cost", List.of(
                    new GameTest("overlapping_items_share_stacks", ResearchCostGameTests::overlappingItemsShareStacks),
                    new GameTest("insufficient_overlapping_items_fail", ResearchCostGameTests::insufficientOverlappingItemsFail),
                    new GameTest("durability_planned_before_items", ResearchCostGameTests::durabilityPlannedBeforeItems),
                    new GameTest("levels_must_be_covered", ResearchCostGameTests::levelsMustBeCovered),
                    new GameTest("creative_players_pay_nothing", ResearchCostGameTests::creativePlayersPayNothing),
                    new GameTest("stale_plan_is_detected", ResearchCostGameTests::stalePlanIsDetected)
            )),
            new Group("research_action", List.of(
                    new GameTest("action_grants_fact_and_charges", ResearchActionGameTests::actionGrantsFactAndCharges),
                    new GameTest("unchanged_action_is_unavailable_and_free", ResearchActionGameTests::unchangedActionIsUnavailableAndFree),
                    new GameTest("unaffordable_action_is_not_performed", ResearchActionGameTests::unaffordableActionIsNotPerformed),
                    new GameTest("fact_not_required_by_stage_is_invalid", ResearchActionGameTests::factNotRequiredByStageIsInvalid),
                    new GameTest("granted_fact_cannot_be_granted_again", ResearchActionGameTests::grantedFactCannotBeGrantedAgain)
            )),
            new Group("research_hook", List.of(
                    new GameTest("item_used_with_too_few_items_is_not_handled", ResearchHookGameTests::itemUsedWithTooFewItemsIsNotHandled),
                    new GameTest("item_used_with_enough_items_is_handled", ResearchHookGameTests::itemUsedWithEnoughItemsIsHandled)
            )),
            new Group("research_condition", List.of(
                    new GameTest("multi_stage_node_needs_all_stages", ResearchConditionGameTests::multiStageNodeNeedsAllStages)
            )),
            new Group("research_demo", List.of(
                    new GameTest("taking_note_grants_fact_and_stays_repeatable", ResearchDemoGameTests::takingNoteGrantsFactAndStaysRepeatable),
                    new GameTest("transcription_needs_make_and_study", ResearchDemoGameTests::transcriptionNeedsMakeAndStudy)
            ))
    );

    /**
     * Holds only constants and is never instantiated.
     */
    private GameTestCatalog() {
    }

    /**
     * A topic name with its tests, kept in the order listed.
     */
    public record Group(String name, List<GameTest> tests) {
    }

    /**
     * Every test function shown ends with helper.succeed(). A failing helper.assertTrue throws
     * before that call is reached.
     */
    public record GameTest(String name, Consumer<GameTestHelper> function) {
    }
}
