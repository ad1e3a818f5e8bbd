/*
 * Shared identifiers for the gametest research data and a factory for fresh players, used by the
 * other game test classes. Every identifier lives in GameTestCatalog.DATA_NAMESPACE under a
 * "gametest/" path prefix.
 */
package com.soltevan.modonomicon.gametest;

import com.soltevan.modonomicon.research.ResearchServices;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

final class ResearchGameTestData {

    static final Identifier ACTIONS_NODE = graph("actions");
    static final Identifier MULTI_STAGE_NODE = graph("multi_stage");

    static final Identifier GRANT_ACTION_FACT = graph("grant_action_fact");
    static final Identifier REPEATABLE_ACTION_FACT = graph("repeatable_action_fact");
    static final Identifier UNAFFORDABLE_ACTION_FACT = graph("unaffordable_action_fact");
    static final Identifier UNREQUIRED_ACTION_FACT = graph("unrequired_action_fact");
    static final Identifier ITEM_USED_FACT = graph("item_used_fact");
    static final Identifier MULTI_STAGE_ONE_FACT = graph("multi_stage_one_fact");
    static final Identifier MULTI_STAGE_TWO_FACT = graph("multi_stage_two_fact");

    /**
     * The private constructor prevents instances; the class only holds static members.
     */
    private ResearchGameTestData() {
    }

    private static Identifier graph(String path) {
        // For example, graph("actions") yields the path "gametest/actions" in the data namespace.
        return Identifier.fromNamespaceAndPath(GameTestCatalog.DATA_NAMESPACE, "gametest/" + path);
    }

    /**
     * Creates a non-creative mock server player and runs an empty research state change for it.
     */
    static ServerPlayer freshPlayer(GameTestHelper helper) {
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        // Clearing instabuild keeps costs from being bypassed, since creativePlayersPayNothing
        // shows that instabuild makes any cost affordable.
        player.getAbilities().instabuild = false;
        ResearchServices.hooks().applyStateChange(player, () -> false);
        return player;
    }
}
