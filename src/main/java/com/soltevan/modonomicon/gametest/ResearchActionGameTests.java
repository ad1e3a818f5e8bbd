/*
 * Game tests that call ResearchActions.perform on ACTIONS_NODE with different facts and check
 * three things: the returned Result, whether the fact reached the player's research state, and how
 * many apples remain. Each test starts from ResearchGameTestData.freshPlayer. Tests that care
 * about cost give three apples and compare the remaining count against that starting three, so a
 * charge of one shows up as two left.
 */
package com.soltevan.modonomicon.gametest;

import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.action.ResearchActions;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ResearchActionGameTests {

    /**
     * The happy path: PERFORMED, the fact is recorded, and the count drops from 3 to 2, so this
     * action charges exactly one apple.
     */
    public static void actionGrantsFactAndCharges(GameTestHelper helper) {
        ServerPlayer player = ResearchGameTestData.freshPlayer(helper);
        player.getInventory().add(new ItemStack(Items.APPLE, 3));

        ResearchActions.Result result = ResearchActions.perform(player, ResearchGameTestData.ACTIONS_NODE, ResearchGameTestData.GRANT_ACTION_FACT);

        helper.assertTrue(result == ResearchActions.Result.PERFORMED, "Action should be performed, was " + result);
        helper.assertTrue(ResearchServices.state().getStateFor(player).hasFact(ResearchGameTestData.GRANT_ACTION_FACT), "Fact should be granted");
        helper.assertTrue(player.getInventory().countItem(Items.APPLE) == 2, "One apple should be charged");
        helper.succeed();
    }

    /**
     * REPEATABLE_ACTION_FACT is expected to come back UNAVAILABLE with all 3 apples still held, so
     * the availability decision must be made before any charge is taken.
     */
    public static void unchangedActionIsUnavailableAndFree(GameTestHelper helper) {
        ServerPlayer player = ResearchGameTestData.freshPlayer(helper);
        player.getInventory().add(new ItemStack(Items.APPLE, 3));

        ResearchActions.Result result = ResearchActions.perform(player, ResearchGameTestData.ACTIONS_NODE, ResearchGameTestData.REPEATABLE_ACTION_FACT);

        helper.assertTrue(result == ResearchActions.Result.UNAVAILABLE, "Action without change should be unavailable, was " + result);
        helper.assertTrue(player.getInventory().countItem(Items.APPLE) == 3, "No apple should be charged for an unavailable action");
        helper.succeed();
    }

    /**
     * Three apples are not enough for this fact's cost, so UNAFFORDABLE is expected with neither
     * the fact granted nor any apple taken.
     */
    public static void unaffordableActionIsNotPerformed(GameTestHelper helper) {
        ServerPlayer player = ResearchGameTestData.freshPlayer(helper);
        player.getInventory().add(new ItemStack(Items.APPLE, 3));

        ResearchActions.Result result = ResearchActions.perform(player, ResearchGameTestData.ACTIONS_NODE, ResearchGameTestData.UNAFFORDABLE_ACTION_FACT);

        helper.assertTrue(result == ResearchActions.Result.UNAFFORDABLE, "Action should be unaffordable, was " + result);
        helper.assertTrue(!ResearchServices.state().getStateFor(player).hasFact(ResearchGameTestData.UNAFFORDABLE_ACTION_FACT), "Fact should not be granted");
        helper.assertTrue(player.getInventory().countItem(Items.APPLE) == 3, "Nothing should be charged");
        helper.succeed();
    }

    /**
     * No items are given, yet INVALID rather than UNAFFORDABLE is expected, so the check that the
     * fact belongs to the stage decides the result before cost is looked at.
     */
    public static void factNotRequiredByStageIsInvalid(GameTestHelper helper) {
        ServerPlayer player = ResearchGameTestData.freshPlayer(helper);

        ResearchActions.Result result = ResearchActions.perform(player, ResearchGameTestData.ACTIONS_NODE, ResearchGameTestData.UNREQUIRED_ACTION_FACT);

        helper.assertTrue(result == ResearchActions.Result.INVALID, "Fact outside the stage should be invalid, was " + result);
        helper.succeed();
    }

    public static void grantedFactCannotBeGrantedAgain(GameTestHelper helper) {
        ServerPlayer player = ResearchGameTestData.freshPlayer(helper);
        player.getInventory().add(new ItemStack(Items.APPLE, 3));

        // The first call's result is not asserted here because actionGrantsFactAndCharges already
        // covers it; it only sets up the granted fact.
        ResearchActions.perform(player, ResearchGameTestData.ACTIONS_NODE, ResearchGameTestData.GRANT_ACTION_FACT);
        ResearchActions.Result second = ResearchActions.perform(player, ResearchGameTestData.ACTIONS_NODE, ResearchGameTestData.GRANT_ACTION_FACT);

        helper.assertTrue(second == ResearchActions.Result.INVALID, "Granted fact should be invalid, was " + second);
        // Two left out of 3 means the rejected second call charged nothing on top of the first
        // call's one apple.
        helper.assertTrue(player.getInventory().countItem(Items.APPLE) == 2, "Only the first performance should charge");
        helper.succeed();
    }
}
