// Stand-in for Minecraft's ServerPlayer (not served by any registry): the server's side of a player, with its game mode, advancements and command source.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) this.level;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    /** Switches the game mode and the abilities that come with it; false when it was already set. */
    public boolean setGameMode(GameType gameType) {
        if (this.gameMode.getGameModeForPlayer() == gameType) {
            return false;
        }
        this.gameMode.changeGameModeForPlayer(gameType);
        gameType.updatePlayerAbilities(this.abilities);
        return true;
    }

    @Override
    public boolean isSpectator() {
        return this.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return this.gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    public PlayerAdvancements getAdvancements() {
        return this.advancements;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this.server, this);
    }
}
