/*
 * Runs the geogenesis discovery commands through the server's real dispatcher as the host player.
 * Return values show the outcome: 1 for a change, 0 for none, and the level for get. Player
 * attachments are saved and loaded to show the level survives a JSON round trip. A level of 0, a
 * source without a player and a player without operator rights are each refused with a
 * CommandSyntaxException.
 */
package net.lannono.geogenCore.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.TestHost;

class GeogenesisCommandTest {
    /**
     * The host is started once for the whole run, so the discovery state and permission level of
     * this player carry over between test methods.
     */
    private final Host host = TestHost.get();
    private final CommandDispatcher<CommandSourceStack> dispatcher = this.host.server.getCommands().getDispatcher();

    /**
     * Runs each command as the host player, through a fresh source from createCommandSourceStack.
     */
    private int run(String command) throws CommandSyntaxException {
        return this.dispatcher.execute(command, this.host.player.createCommandSourceStack());
    }

    @Test
    void discoveryCommandsKeepThePlayersDiscoveries() throws CommandSyntaxException {
        assertEquals(1, run("geogenesis discovery unlock geogen_core:cmd_test"));
        // Unlocking a discovery that is already unlocked changes nothing and returns 0.
        assertEquals(0, run("geogenesis discovery unlock geogen_core:cmd_test"));
        assertEquals(1, run("geogenesis discovery progress geogen_core:cmd_test 3"));
        // Progressing to a level below the current level 3 is not applied and returns 0; the get
        // below still reads 3.
        assertEquals(0, run("geogenesis discovery progress geogen_core:cmd_test 2"));
        assertEquals(3, run("geogenesis discovery get geogen_core:cmd_test"));
        // Snapshot taken while the level is 3, before the reset clears it.
        JsonObject saved = this.host.player.saveAttachments();
        assertEquals(1, run("geogenesis discovery reset geogen_core:cmd_test"));
        // The snapshot goes through text and back, so only what was written to JSON is restored;
        // the get that follows shows the level 3 came back.
        this.host.player.loadAttachments(JsonParser.parseString(saved.toString()).getAsJsonObject());
        assertEquals(3, run("geogenesis discovery get geogen_core:cmd_test"));
        assertEquals(1, run("geogenesis discovery reset geogen_core:cmd_test"));
        // After a reset, get returns 0, which also leaves this discovery cleared for any later
        // test.
        assertEquals(0, run("geogenesis discovery get geogen_core:cmd_test"));
    }

    @Test
    void levelZeroNonPlayersAndNonOperatorsAreRefused() {
        assertThrows(CommandSyntaxException.class, () -> run("geogenesis discovery progress geogen_core:cmd_test 0"));
        // A source built with no player in its second argument is refused even for reset_all.
        assertThrows(CommandSyntaxException.class, () -> this.dispatcher.execute("geogenesis discovery reset_all",
                new CommandSourceStack(this.host.server, null)));
        // At permission level 0, even a read-only get is refused.
        this.host.player.setPermissionLevel(0);
        try {
            assertThrows(CommandSyntaxException.class, () -> run("geogenesis discovery get geogen_core:cmd_test"));
        } finally {
            // Restored in finally so that the other tests sharing this player keep their operator
            // rights even if the assertion fails.
            this.host.player.setPermissionLevel(4);
        }
    }
}
