/*
 * Calls onItemUsed with one apple and then with two, and checks the returned ItemUseOutcome fields
 * handled, changed and consume against whether ITEM_USED_FACT was recorded. The stacks are passed
 * straight to onItemUsed rather than placed in the player's inventory.
 */
package com.soltevan.modonomicon.gametest;

import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.hook.ResearchHookService;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ResearchHookGameTests {

    /**
     * One apple is below the threshold, so the outcome must be fully negative: not handled, no
     * change, zero consumed, and no fact.
     */
    public static void itemUsedWithTooFewItemsIsNotHandled(GameTestHelper helper) {
        ServerPlayer player = ResearchGameTestData.freshPlayer(helper);

        ResearchHookService.ItemUseOutcome outcome = ResearchServices.hooks().onItemUsed(player, new ItemStack(Items.APPLE, 1));

        helper.assertTrue(!outcome.handled(), "Use with one apple should not be handled");
        helper.assertTrue(!outcome.changed(), "Use with one apple should not change research");
        helper.assertTrue(outcome.consume() == 0, "Nothing should be consumed");
        helper.assertTrue(!ResearchServices.state().getStateFor(player).hasFact(ResearchGameTestData.ITEM_USED_FACT), "Fact should not be granted");
        helper.succeed();
    }

    /**
     * Two apples cross the threshold. consume reports 2, the whole stack passed in, and the
     * outcome is both handled and changed, with the fact recorded.
     */
    public static void itemUsedWithEnoughItemsIsHandled(GameTestHelper helper) {
        ServerPlayer player = ResearchGameTestData.freshPlayer(helper);

        ResearchHookService.ItemUseOutcome outcome = ResearchServices.hooks().onItemUsed(player, new ItemStack(Items.APPLE, 2));

        helper.assertTrue(outcome.handled(), "Use with two apples should be handled");
        helper.assertTrue(outcome.changed(), "Use with two apples should change research");
        helper.assertTrue(outcome.consume() == 2, "Two apples should be consumed, was " + outcome.consume());
        helper.assertTrue(ResearchServices.state().getStateFor(player).hasFact(ResearchGameTestData.ITEM_USED_FACT), "Fact should be granted");
        helper.succeed();
    }
}
