// Stand-in for Minecraft's GameTestHelper (not served by any registry): what a game test gets: its level, mock players, checks that throw GameTestAssertException, and succeed().
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

import java.util.UUID;

public class GameTestHelper {
    private final ServerLevel level;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return this.level;
    }

    /** A player in the test level that is in no player list, in the given game mode. */
    public Player makeMockPlayer(GameType gameType) {
        return new Player(this.level, new GameProfile(UUID.randomUUID(), "test-mock-player")) {
            @Override
            public boolean isSpectator() {
                return gameType == GameType.SPECTATOR;
            }

            @Override
            public boolean isCreative() {
                return gameType.isCreative();
            }
        };
    }

    /** A creative server player placed on the test level's server. */
    public ServerPlayer makeMockServerPlayerInLevel() {
        ServerPlayer player = new ServerPlayer(this.level.getServer(), this.level, new GameProfile(UUID.randomUUID(), "test-mock-player"));
        player.setGameMode(GameType.CREATIVE);
        this.level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    public void fail(String message) {
        throw new GameTestAssertException(message);
    }

    public void succeed() {
        this.succeeded = true;
    }

    public boolean hasSucceeded() {
        return this.succeeded;
    }
}
