// Stand-in for Minecraft's LocalPlayer (not served by any registry): the client's view of a server player; it shares that player's inventory, abilities, attachments and profile, and copies its levels and game mode on each client tick, as syncing would.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    private final ServerPlayer serverPlayer;
    private boolean spectator;
    private boolean creative;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer);
        this.serverPlayer = serverPlayer;
        this.connection = new ClientPacketListener(serverPlayer.getServer());
        this.syncFromServer();
    }

    /** Copies what the server sends each tick: experience levels and game mode. */
    public void syncFromServer() {
        this.experienceLevel = this.serverPlayer.experienceLevel;
        this.spectator = this.serverPlayer.isSpectator();
        this.creative = this.serverPlayer.isCreative();
    }

    @Override
    public boolean isSpectator() {
        return this.spectator;
    }

    @Override
    public boolean isCreative() {
        return this.creative;
    }

    @Override
    public PermissionSet permissions() {
        return this.serverPlayer.permissions();
    }
}
