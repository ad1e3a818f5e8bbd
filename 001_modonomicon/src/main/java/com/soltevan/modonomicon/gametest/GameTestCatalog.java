/*
 * Registers every game test as a named function grouped under a domain name, for a runner to
 * execute inside the shared STRUCTURE template. Each test method lives in a sibling class and
 * receives the framework's GameTestHelper. The group and test names are plain strings, separate
 * from the Java method names they point to.
 */
package com.soltevan.modonomicon.gametest;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;

/**
 * The single registry of game tests, grouped by the domain each one exercises.
 */
public final class GameTestCatalog {
    /** Data pack namespace of the game test data. */
    public static final String DATA_NAMESPACE = "modonomicon_gametest";

    /** Structure template tests run inside. */
    public static final Identifier STRUCTURE = Identifier.fromNamespaceAndPath(DATA_NAMESPACE, "empty");

    /**
     * Pairs the test name with the method that runs it, taking the helper the framework supplies
     * for assertions and the final succeed call.
     */
    public record GameTest(String name, Consumer<GameTestHelper> function) {
    }

    /**
     * Holds a domain name and its tests, so tests that exercise one part of the research system
     * stay together.
     */
    public record Group(String name, List<GameTest> tests) {
    }

    /**
     * Built with List.of, so the catalog is immutable and keeps its groups and tests in the order
     * written here.
     */
    public static final List<Group> GROUPS = List.of(
            new Group("research_state", List.of(
                    new GameTest("stage_progress_not_started", ResearchStateGameTests::stageProgressNotStarted),
                    new GameTest("stage_progress_advances", ResearchStateGameTests::stageProgressAdvances),
                    new GameTest("stage_index_is_one_based", ResearchStateGameTests::stageIndexIsOneBased)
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
            new Group("research_scholarship", List.of(
                    new GameTest("taking_note_meets_row_and_stays_repeatable", ResearchScholarshipGameTests::takingNoteMetsRowAndStaysRepeatable),
                    new GameTest("transcription_needs_make_and_study", ResearchScholarshipGameTests::transcriptionNeedsMakeAndStudy)
            ))
    );

    /**
     * Only static members are exposed, so the constructor is private and the class is never
     * instantiated.
     */
    private GameTestCatalog() {
    }
}
