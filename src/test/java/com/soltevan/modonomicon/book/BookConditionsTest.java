/*
 * Checks that the set of entries of the conditions test book marked unlocked for a player grows as
 * that player performs research actions. A mock player is connected, its research state is applied
 * and the book view is synced once. Each fact performed then widens the expected set of entry ids.
 * All of those ids lie under the unlocking/ path.
 */
package com.soltevan.modonomicon.book;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.soltevan.modonomicon.bookstate.BookVisualStateManager;
import com.soltevan.modonomicon.networking.PerformResearchActionMessage;
import com.soltevan.modonomicon.platform.Services;
import com.soltevan.modonomicon.research.ResearchServices;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.TestHost;

/**
 * The test book modonomicon_test:conditions: its entries unlock as the player's research state
 * changes, and the book view synced to the player follows.
 */
class BookConditionsTest {
    private static final Identifier BOOK = Identifier.parse("modonomicon_test:conditions");

    private final Host host = TestHost.get();

    private static Set<Identifier> entries(String... paths) {
        // Each path becomes an id under modonomicon_test:unlocking/, so "intro" becomes
        // modonomicon_test:unlocking/intro.
        return Stream.of(paths).map(path -> Identifier.parse("modonomicon_test:unlocking/" + path)).collect(Collectors.toSet());
    }

    /** Performs the fact's research action, as the player's click in the book asks the server to. */
    private static void perform(String fact) {
        // Goes out from the connected client, so this takes the same server path as a real click.
        // The node is always modonomicon_test:reading, and the argument names the fact.
        Services.NETWORK.sendToServer(new PerformResearchActionMessage(Identifier.parse("modonomicon_test:reading"),
                Identifier.parse("modonomicon_test:" + fact)));
    }

    @Test
    void entriesUnlockAsResearchProgressesAndTheBookViewIsSynced() {
        ServerPlayer player = new GameTestHelper(this.host.server.overworld()).makeMockServerPlayerInLevel();
        Services.NETWORK.connect(this.host.server, player);
        // Runs before the first sync so that the baseline below reflects the state as worked out
        // for a fresh player; the supplier itself only returns false.
        ResearchServices.hooks().applyStateChange(player, () -> false);
        BookVisualStateManager.get().syncFor(player);
        // With no research done, only "always" and "intro" are expected.
        assertEquals(entries("always", "intro"), BookVisualStateManager.get().unlockedEntries(player, BOOK));

        perform("read_preface");
        assertEquals(entries("always", "intro", "first_stage"), BookVisualStateManager.get().unlockedEntries(player, BOOK));

        perform("read_appendix");
        // The single read_appendix fact adds both "whole_node" and "both" on top of the three
        // entries already unlocked.
        assertEquals(entries("always", "intro", "first_stage", "whole_node", "both"),
                BookVisualStateManager.get().unlockedEntries(player, BOOK));
    }
}
