// Stand-in for Minecraft's MinecraftServer (not served by any registry): one overworld, the player list, the command dispatcher and the advancements.
package net.minecraft.server;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands(Commands.CommandSelection.ALL, new CommandBuildContext());
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public ServerLevel overworld() {
        return this.overworld;
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    /** Command registration (CommandRegistrationCallback) fills this dispatcher. */
    public Commands getCommands() {
        return this.commands;
    }

    public ServerAdvancementManager getAdvancements() {
        return this.advancements;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }
}
