/*
 * Checks that MULTI_STAGE_NODE counts as complete only once every stage has been done, by granting
 * the stage facts one at a time. Each grantFact is followed by reevaluate before anything is
 * asserted, so the stage count and node completion are always read from a re-evaluated state.
 */
package com.soltevan.modonomicon.gametest;

import com.soltevan.modonomicon.book.conditions.BookResearchNodeUnlockedCondition;
import com.soltevan.modonomicon.research.ResearchServices;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;

public class ResearchConditionGameTests {

    public static void multiStageNodeNeedsAllStages(GameTestHelper helper) {
        ServerPlayer player = ResearchGameTestData.freshPlayer(helper);
        helper.assertTrue(!BookResearchNodeUnlockedCondition.isNodeComplete(player, ResearchGameTestData.MULTI_STAGE_NODE), "Node should not be complete before any stage");

        // Granting the fact alone is not asserted on; the reevaluate call after it is what lets
        // the completed stage count move from 0 to 1.
        ResearchServices.state().grantFact(player, ResearchGameTestData.MULTI_STAGE_ONE_FACT);
        ResearchServices.state().reevaluate(player);
        helper.assertTrue(ResearchServices.state().getStateFor(player).completedStageCount(ResearchGameTestData.MULTI_STAGE_NODE) == 1, "First stage should be completed");
        helper.assertTrue(!BookResearchNodeUnlockedCondition.isNodeComplete(player, ResearchGameTestData.MULTI_STAGE_NODE), "Node should not be complete after only the first stage");

        // After the second stage fact is re-evaluated, isNodeComplete flips to true, confirming
        // completion needs both stages and not just a nonzero stage count.
        ResearchServices.state().grantFact(player, ResearchGameTestData.MULTI_STAGE_TWO_FACT);
        ResearchServices.state().reevaluate(player);
        helper.assertTrue(BookResearchNodeUnlockedCondition.isNodeComplete(player, ResearchGameTestData.MULTI_STAGE_NODE), "Node should be complete after all stages");
        helper.succeed();
    }
}
