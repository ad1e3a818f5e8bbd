/*
 * Exercises ResearchCost affordability and planning against mock survival players built by
 * playerWith. The cases are overlapping item matchers competing for the same stacks, durability
 * entries claiming items before item entries do, experience levels, creative exemption, and a plan
 * going stale when the inventory changes after planning. Stacks passed to playerWith land in
 * consecutive slots starting at 0.
 */
package com.soltevan.modonomicon.gametest;

import com.soltevan.modonomicon.research.cost.DurabilityCostEntry;
import com.soltevan.modonomicon.research.cost.ItemCostEntry;
import com.soltevan.modonomicon.research.cost.LevelsCostEntry;
import com.soltevan.modonomicon.research.cost.ResearchCostEntry;
import com.soltevan.modonomicon.research.cost.ResearchCostPlan;
import com.soltevan.modonomicon.research.data.ResearchCost;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;

import java.util.List;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

public class ResearchCostGameTests {

    /**
     * The logs-tag entry and the oak-log entry can both match oak. Affordability therefore needs
     * an assignment that sends birch to the tag entry and oak to the oak entry, not a first-match
     * grab.
     */
    public static void overlappingItemsShareStacks(GameTestHelper helper) {
        ResearchCost cost = new ResearchCost(List.of(
                new ItemCostEntry(ResearchItemMatcher.tag(ItemTags.LOGS), 1),
                new ItemCostEntry(ResearchItemMatcher.of(Items.OAK_LOG), 1)
        ));

        Player player = playerWith(helper, new ItemStack(Items.OAK_LOG), new ItemStack(Items.BIRCH_LOG));

        helper.assertTrue(cost.canAfford(player), "Oak log and birch log should cover a logs tag and an oak log");
        helper.succeed();
    }

    /**
     * One oak log matches both entries but may only be counted once, so two entries needing one
     * log each cannot be paid.
     */
    public static void insufficientOverlappingItemsFail(GameTestHelper helper) {
        ResearchCost cost = new ResearchCost(List.of(
                new ItemCostEntry(ResearchItemMatcher.tag(ItemTags.LOGS), 1),
                new ItemCostEntry(ResearchItemMatcher.of(Items.OAK_LOG), 1)
        ));

        Player player = playerWith(helper, new ItemStack(Items.OAK_LOG));

        helper.assertTrue(!cost.canAfford(player), "A single oak log should not cover two entries");
        helper.succeed();
    }

    public static void durabilityPlannedBeforeItems(GameTestHelper helper) {
        ResearchItemMatcher shears = ResearchItemMatcher.of(Items.SHEARS);
        ItemCostEntry itemEntry = new ItemCostEntry(shears, 1);
        DurabilityCostEntry durabilityEntry = new DurabilityCostEntry(shears, 1);
        ResearchCost itemAndDurability = new ResearchCost(List.of(itemEntry, durabilityEntry));
        ResearchCost durabilityOnly = new ResearchCost(List.of(new DurabilityCostEntry(shears, 1)));

        // missing lists the entries left unpaid. With a single pair of shears, the durability
        // entry takes them even though the item entry comes first in the list, so only itemEntry
        // is reported.
        List<ResearchCostEntry> missing = itemAndDurability.missing(playerWith(helper, new ItemStack(Items.SHEARS)));
        helper.assertTrue(missing.size() == 1 && missing.getFirst().equals(itemEntry),
                "Durability should claim the only shears first, leaving only the item entry unpaid, but missing was " + missing);
        // This is a control case: the same single shears does pay a lone durability entry, so the
        // failure above comes from competition between entries, not from the shears being
        // unusable.
        helper.assertTrue(durabilityOnly.canAfford(playerWith(helper, new ItemStack(Items.SHEARS))), "One pair of shears should pay durability");
        helper.succeed();
    }

    /**
     * The same cost is checked at 0 and then at 3 levels, so an exact match of held levels to the
     * required count is accepted.
     */
    public static void levelsMustBeCovered(GameTestHelper helper) {
        ResearchCost cost = new ResearchCost(List.of(new LevelsCostEntry(3)));
        Player player = playerWith(helper);

        helper.assertTrue(!cost.canAfford(player), "Player with no levels should not afford three levels");

        player.giveExperienceLevels(3);

        helper.assertTrue(cost.canAfford(player), "Player with three levels should afford three levels");
        helper.succeed();
    }

    /**
     * A creative mock with instabuild set affords 100 levels while holding none, so instabuild
     * bypasses cost checks entirely.
     */
    public static void creativePlayersPayNothing(GameTestHelper helper) {
        ResearchCost cost = new ResearchCost(List.of(new LevelsCostEntry(100)));
        Player player = helper.makeMockPlayer(GameType.CREATIVE);
        player.getAbilities().instabuild = true;

        helper.assertTrue(cost.canAfford(player), "Creative player should pay nothing");
        helper.succeed();
    }

    public static void stalePlanIsDetected(GameTestHelper helper) {
        ResearchCost cost = new ResearchCost(List.of(new ItemCostEntry(ResearchItemMatcher.of(Items.OAK_LOG), 2)));
        Player player = playerWith(helper, new ItemStack(Items.OAK_LOG, 2));

        // plan returns an Optional; orElseThrow turns an empty plan into a test failure. Two oak
        // logs in slot 0 cover the cost of 2 exactly.
        ResearchCostPlan plan = cost.plan(player).orElseThrow();
        helper.assertTrue(plan.isStillValid(), "Plan should be valid before the stack changes");

        // Removing one from slot 0 leaves 1 of the 2 reserved logs, which isStillValid must detect
        // without being asked to re-plan.
        player.getInventory().removeItem(0, 1);
        helper.assertTrue(!plan.isStillValid(), "Plan should be stale after one reserved item was removed");
        helper.succeed();
    }

    /**
     * Stack i goes into slot i, so the first stack sits in slot 0, which stalePlanIsDetected
     * relies on when it removes from that slot.
     */
    private static Player playerWith(GameTestHelper helper, ItemStack... stacks) {
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        for (int slot = 0; slot < stacks.length; slot++) {
            player.getInventory().setItem(slot, stacks[slot]);
        }
        return player;
    }
}
