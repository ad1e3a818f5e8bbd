// Stand-in for Minecraft's CommandSourceStack (not served by any registry): who runs a command (a player or the console); what it is sent is printed as plain text lines.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import org.jetbrains.annotations.Nullable;

import java.util.function.Supplier;

public class CommandSourceStack {
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType("A player is required to run this command here");

    private final MinecraftServer server;
    private final @Nullable ServerPlayer player;
    private final PermissionSet permissions;

    /** A player source has the player's permissions; the console (no player) has level 4. */
    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player) {
        this.server = server;
        this.player = player;
        this.permissions = player != null ? player.permissions() : PermissionSet.forLevel(4);
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public @Nullable ServerPlayer getPlayer() {
        return this.player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (this.player == null) {
            throw ERROR_NOT_PLAYER.create();
        }
        return this.player;
    }

    public PermissionSet permissions() {
        return this.permissions;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        System.out.println(message.get().getString());
    }

    public void sendFailure(Component message) {
        System.out.println(message.getString());
    }
}
