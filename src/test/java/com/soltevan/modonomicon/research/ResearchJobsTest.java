/*
 * Tests the loading of research data and the server's handling of PerformResearchActionMessage and
 * CompleteResearchStageMessage sent from a connected mock player, along with save and load of
 * ResearchStateManager. Each test that sends messages makes its own survival player, so costs come
 * out of a fresh inventory. Results are read back through ResearchServices.state().
 */
package com.soltevan.modonomicon.research;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltevan.modonomicon.networking.CompleteResearchStageMessage;
import com.soltevan.modonomicon.networking.PerformResearchActionMessage;
import com.soltevan.modonomicon.platform.Services;
import com.soltevan.modonomicon.research.data.ResearchDataManager;
import com.soltevan.modonomicon.research.state.ResearchStateManager;

import net.lannono.geogenCore.api.GeoDiscoveries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.TestHost;

/**
 * The research jobs as the player drives them: data loaded at start, actions and stage completion
 * sent as messages, state saved and loaded.
 */
class ResearchJobsTest {
    private static final Identifier ACTIONS = Identifier.parse("modonomicon_gametest:gametest/actions");
    private static final Identifier GRANT_FACT = Identifier.parse("modonomicon_gametest:gametest/grant_action_fact");
    private static final Identifier MANUAL = Identifier.parse("modonomicon_test:manual");

    private final Host host = TestHost.get();

    /** A new survival player, connected to the server as the client that sends the messages. */
    private ServerPlayer connectedPlayer() {
        ServerPlayer player = new GameTestHelper(this.host.server.overworld()).makeMockServerPlayerInLevel();
        player.getAbilities().instabuild = false;
        Services.NETWORK.connect(this.host.server, player);
        // Applies the research state once before any message is sent, so each new player starts
        // from worked-out state.
        ResearchServices.hooks().applyStateChange(player, () -> false);
        return player;
    }

    @Test
    void researchDataLoadsFromTheClasspathAndSkipsBadFiles() {
        var data = ResearchDataManager.get().data();
        // The ACTIONS node loads with exactly one stage.
        assertEquals(1, data.nodeDefinitions().get(ACTIONS).stages().size());
        assertTrue(data.factDefinitions().containsKey(GRANT_FACT));
        assertTrue(data.valueDefinitions().containsKey(Identifier.parse("modonomicon_test:insight")));
        // bad_fact is absent while the other test definitions load, so a bad file is skipped
        // rather than stopping the load.
        assertFalse(data.factDefinitions().containsKey(Identifier.parse("modonomicon_test:bad_fact")));
    }

    @Test
    void performedActionGrantsItsFactAndChargesOnce() {
        ServerPlayer player = connectedPlayer();
        player.getInventory().add(new ItemStack(Items.APPLE, 3));
        Services.NETWORK.sendToServer(new PerformResearchActionMessage(ACTIONS, GRANT_FACT));
        // Sent twice with three apples: the fact is granted and two apples remain, so the second
        // send did not charge again.
        Services.NETWORK.sendToServer(new PerformResearchActionMessage(ACTIONS, GRANT_FACT));
        assertTrue(ResearchServices.state().getStateFor(player).hasFact(GRANT_FACT));
        assertEquals(2, player.getInventory().countItem(Items.APPLE));
    }

    @Test
    void manualStageCompletesOnceAndAppliesItsEffects() {
        ServerPlayer player = connectedPlayer();
        // The function runs its commands as the player, and /geogenesis is for operators.
        player.setPermissionLevel(2);
        Services.NETWORK.sendToServer(new CompleteResearchStageMessage(MANUAL));
        // With no apple the stage cannot be paid for, so stage 0 must stay incomplete.
        assertFalse(ResearchServices.state().getStateFor(player).isStageCompleted(MANUAL, 0), "unaffordable without an apple");

        player.getInventory().add(new ItemStack(Items.APPLE, 1));
        Services.NETWORK.sendToServer(new CompleteResearchStageMessage(MANUAL));
        // Two sends after one apple is added. The stage completes once and the single apple is
        // spent, leaving 0.
        Services.NETWORK.sendToServer(new CompleteResearchStageMessage(MANUAL));
        var state = ResearchServices.state().getStateFor(player);
        assertTrue(state.isStageCompleted(MANUAL, 0));
        // The effects are checked together: insight at 2, gift_fact set, experience level 3, two
        // paper given and the geogen_core:from_function discovery recorded.
        assertEquals(2, state.getValue(Identifier.parse("modonomicon_test:insight")));
        assertTrue(state.hasFact(Identifier.parse("modonomicon_test:gift_fact")));
        assertEquals(3, player.experienceLevel);
        assertEquals(2, player.getInventory().countItem(Items.PAPER));
        assertEquals(0, player.getInventory().countItem(Items.APPLE));
        assertTrue(GeoDiscoveries.has(player, Identifier.parse("geogen_core:from_function")));
    }

    @Test
    void stateSurvivesSaveAndLoad() {
        ServerPlayer player = connectedPlayer();
        player.getInventory().add(new ItemStack(Items.APPLE, 1));
        Services.NETWORK.sendToServer(new PerformResearchActionMessage(ACTIONS, GRANT_FACT));
        // The snapshot is taken after the perform, so it holds GRANT_FACT.
        CompoundTag saved = ResearchStateManager.get().save();

        // Loading an empty tag removes the fact, and loading the snapshot again restores it.
        ResearchStateManager.get().load(new CompoundTag());
        assertFalse(ResearchServices.state().getStateFor(player).hasFact(GRANT_FACT));
        ResearchStateManager.get().load(saved);
        assertTrue(ResearchServices.state().getStateFor(player).hasFact(GRANT_FACT));
    }
}
