// Stand-in for Minecraft's PlayerList (not served by any registry): the players on the server.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /**
     * Minecraft's placeNewPlayer also takes the connection, then loads and announces the player.
     * Here it only appends the player to the list.
     */
    public void placeNewPlayer(ServerPlayer player) {
        this.players.add(player);
    }

    public List<ServerPlayer> getPlayers() {
        return this.players;
    }

    public @Nullable ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : this.players) {
            if (player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }
}
