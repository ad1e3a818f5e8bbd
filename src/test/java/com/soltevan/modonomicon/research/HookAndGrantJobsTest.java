/*
 * Checks research hooks and grant messages end to end on the host server. Using items, crafting,
 * acquiring items, earning advancements and viewing entries each fire hooks that change a player's
 * facts and values, and GrantResearchRequirementMessage meets a fact or value threshold. Results
 * are read from the server state or, through synced(), from the copy last sent to the client,
 * which also checks the sync. Players are either mock players connected as the message-sending
 * client or new players joined through the host.
 */
package com.soltevan.modonomicon.research;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.soltevan.modonomicon.networking.GrantResearchRequirementMessage;
import com.soltevan.modonomicon.networking.GrantResearchRequirementMessage.Kind;
import com.soltevan.modonomicon.platform.Services;
import com.soltevan.modonomicon.research.state.PlayerResearchState;
import com.soltevan.modonomicon.research.state.ResearchStateManager;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.TestHost;

/**
 * Trigger hooks fired by what the player does (J6), requirements granted by message (J5) and a
 * joining player's research.
 */
class HookAndGrantJobsTest {
    private static final Identifier ITEM_USED_FACT = Identifier.parse("modonomicon_gametest:gametest/item_used_fact");
    private static final Identifier FOUND_INK = Identifier.parse("modonomicon_test:found_ink");
    private static final Identifier BOOKBINDING = Identifier.parse("modonomicon_test:bookbinding");
    private static final Identifier SOURCES_CONSULTED = Identifier.parse("modonomicon:demo/scholarship/sources_consulted");

    private final Host host = TestHost.get();

    /** A new survival player, connected to the server as the client that sends the messages. */
    private ServerPlayer connectedPlayer() {
        ServerPlayer player = new GameTestHelper(this.host.server.overworld()).makeMockServerPlayerInLevel();
        // Turns off instant building so that item use takes items, as the counts below expect.
        player.getAbilities().instabuild = false;
        Services.NETWORK.connect(this.host.server, player);
        return player;
    }

    /** A new player who joins the server through the host. */
    private ServerPlayer joinedPlayer() {
        ServerPlayer player = new ServerPlayer(this.host.server, this.host.server.overworld(), new GameProfile(UUID.randomUUID(), "Joiner"));
        // Joining through the host gives the player the server-side setup a real join does, which
        // the joined-player tests rely on.
        this.host.join(player);
        return player;
    }

    /** What the player's client was last sent. */
    private static PlayerResearchState synced(ServerPlayer player) {
        // A lookup with a LocalPlayer reads the client-side copy, so a check through this passes
        // only once the change has reached the client.
        return ResearchStateManager.get().getStateFor(new LocalPlayer(player));
    }

    @Test
    void usingCraftingAndAcquiringFireTheHooksOfMatchingItemsOnly() {
        ServerPlayer player = connectedPlayer();
        ItemStack paper = new ItemStack(Items.PAPER, 3);
        // Using paper is expected to be passed on, leaving its count at 3. Using apples succeeds
        // and takes them down to 1.
        assertEquals(InteractionResult.PASS, player.gameMode.useItem(player, player.level(), paper, InteractionHand.MAIN_HAND));
        ItemStack apples = new ItemStack(Items.APPLE, 3);
        assertEquals(InteractionResult.SUCCESS, player.gameMode.useItem(player, player.level(), apples, InteractionHand.MAIN_HAND));
        assertEquals(3, paper.getCount());
        assertEquals(1, apples.getCount());
        // The fact is checked on the client copy, so the apple use fired the hook and the result
        // was synced.
        assertTrue(synced(player).hasFact(ITEM_USED_FACT));

        // The baseline is read first because other tests on the shared host player may already
        // have raised this value.
        int bookbinding = ResearchServices.state().getStateFor(this.host.player).getValue(BOOKBINDING);
        this.host.run("craft minecraft:paper");
        this.host.run("give minecraft:book");
        this.host.run("craft minecraft:book");
        this.host.run("give minecraft:ink_sac");
        // Two crafts but only one increment: the paper craft must not match the hook that the book
        // craft fires. Receiving the ink sac sets FOUND_INK.
        assertEquals(bookbinding + 1, synced(this.host.player).getValue(BOOKBINDING));
        assertTrue(synced(this.host.player).hasFact(FOUND_INK));
    }

    @Test
    void grantMessageMeetsAFactOrAValueThresholdAndRefusesUnknownIds() {
        ServerPlayer player = connectedPlayer();
        // Level 2 lets the server accept the grants below. The GUI test shows that a level-0
        // player's grant is ignored.
        player.setPermissionLevel(2);
        Identifier unknown = Identifier.parse("modonomicon_test:unknown");
        Services.NETWORK.sendToServer(new GrantResearchRequirementMessage(Kind.FACT, FOUND_INK, 0));
        Services.NETWORK.sendToServer(new GrantResearchRequirementMessage(Kind.VALUE, BOOKBINDING, 3));
        // Sent twice, yet the value stays 3 rather than 6: a value grant meets the threshold
        // instead of adding to it.
        Services.NETWORK.sendToServer(new GrantResearchRequirementMessage(Kind.VALUE, BOOKBINDING, 3));
        Services.NETWORK.sendToServer(new GrantResearchRequirementMessage(Kind.FACT, unknown, 0));
        // Grants for an unknown id must be refused: no fact is set and the value stays 0, as
        // checked on the server state.
        Services.NETWORK.sendToServer(new GrantResearchRequirementMessage(Kind.VALUE, unknown, 3));
        assertTrue(synced(player).hasFact(FOUND_INK));
        assertEquals(3, synced(player).getValue(BOOKBINDING));
        assertFalse(ResearchServices.state().getStateFor(player).hasFact(unknown));
        assertEquals(0, ResearchServices.state().getStateFor(player).getValue(unknown));
    }

    @Test
    void joiningPlayerSeesTheNodesWhoseRequirementsAreAlreadyMet() {
        // A brand-new player must already see this node unlocked on the client, since its
        // requirements are met from the start.
        assertTrue(synced(joinedPlayer()).isNodeUnlocked(Identifier.parse("modonomicon:demo/writable_books")));
    }

    @Test
    void openingAnEntryFiresItsViewedHooksOnceAcrossSaveAndLoad() {
        // Saved because the open commands replace the current screen, and it is put back before
        // the assertions.
        Screen previous = Minecraft.getInstance().screen;
        ServerPlayer player = joinedPlayer();
        this.host.run("open modonomicon:demo modonomicon:scholarship/sources");
        this.host.run("open modonomicon:demo modonomicon:scholarship/sources");
        this.host.run("save");
        this.host.run("load");
        // The entry is opened twice, saved, loaded and opened once more. SOURCES_CONSULTED must
        // still be 1, so the once-only hook record survives save and load.
        this.host.run("open modonomicon:demo modonomicon:scholarship/sources");
        Minecraft.getInstance().screen = previous;
        assertEquals(1, synced(player).getValue(SOURCES_CONSULTED));
        assertTrue(synced(player).hasFact(Identifier.parse("modonomicon:generated/demo/facts/entry_viewed_once/scholarship_sources")));
    }

    @Test
    void earnedAdvancementFiresTheHooksOfThatAdvancementOnly() {
        Identifier mineStone = Identifier.parse("modonomicon:demo/advancement_mine_stone_completed");
        // An unrelated advancement must leave the mine_stone fact unset, as checked on the server
        // state.
        this.host.run("advancement minecraft:story/unknown");
        assertFalse(ResearchServices.state().getStateFor(this.host.player).hasFact(mineStone));
        this.host.run("advancement minecraft:story/mine_stone");
        assertTrue(synced(this.host.player).hasFact(mineStone));
        // Earning mine_stone sets its fact and also unlocks its node, both as seen on the client.
        assertTrue(synced(this.host.player).isNodeUnlocked(Identifier.parse("modonomicon:demo/advancement_mine_stone")));
    }
}
