/*
 * Declares a fixed catalog of game tests as plain data: a shared data namespace, one structure
 * identifier built from it, and an ordered list of named groups. Each group holds named tests, and
 * each test pairs a name with a static method that takes a GameTestHelper. Nothing here runs the
 * tests; the catalog only records names and method references for code that reads GROUPS.
 */
package com.soltevan.modonomicon.gametest;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;

/**
 * Holder for constants only: it is final and its constructor is private, so it can be neither
 * subclassed nor instantiated.
 */
public final class GameTestCatalog {
    /**
     * Used as the namespace of STRUCTURE, so the structure id resolves to the path "empty" in this
     * namespace.
     */
    public static final String DATA_NAMESPACE = "modonomicon_gametest";
    /**
     * The empty structure all tests share.
     */
    public static final Identifier STRUCTURE = Identifier.fromNamespaceAndPath(DATA_NAMESPACE, "empty");

    /**
     * A named batch of tests.
     */
    public record Group(String name, List<GameTest> tests) {}

    /**
     * The function receives the helper for one test run; the methods in
     * ScholarshipTooltipGameTests make their assertions and then call helper.succeed() as their
     * last step.
     */
    public record GameTest(String name, Consumer<GameTestHelper> function) {}

    /**
     * List.of gives an unmodifiable list that keeps the written order and rejects null elements,
     * so a null test or group fails when this class initialises. There are 8 groups holding 27
     * tests in all (4, 6, 5, 2, 1, 5, 2 and 2). Test names are unique only within a group:
     * "transcription_needs_make_and_study" appears in both research_demo and research_scholarship,
     * so a test is told apart only by its group name together with its own name.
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
            new Group("scholarship_tooltip", List.of(
                    new GameTest("layout_survives_json_round_trip", ScholarshipTooltipGameTests::layoutSurvivesJsonRoundTrip),
                    new GameTest("layout_survives_network_round_trip", ScholarshipTooltipGameTests::layoutSurvivesNetworkRoundTrip),
                    new GameTest("resolve_prefers_display_then_book_then_default", ScholarshipTooltipGameTests::resolvePrefersDisplayThenBookThenDefault),
                    new GameTest("default_layout_is_title_effects_costs_grant_hint", ScholarshipTooltipGameTests::defaultLayoutIsTitleEffectsCostsGrantHint),
                    new GameTest("builder_keeps_call_order", ScholarshipTooltipGameTests::builderKeepsCallOrder)
            )),
            new Group("research_demo", List.of(
                    new GameTest("taking_note_grants_fact_and_stays_repeatable", ResearchDemoGameTests::takingNoteGrantsFactAndStaysRepeatable),
                    new GameTest("transcription_needs_make_and_study", ResearchDemoGameTests::transcriptionNeedsMakeAndStudy)
            )),
            new Group("research_scholarship", List.of(
                    new GameTest("taking_note_meets_row_and_stays_repeatable", ResearchScholarshipGameTests::takingNoteMeetsRowAndStaysRepeatable),
                    new GameTest("transcription_needs_make_and_study", ResearchScholarshipGameTests::transcriptionNeedsMakeAndStudy)
            ))
    );

    /**
     * Blocks instantiation; all members are static.
     */
    private GameTestCatalog() {}
}
