/*
 * Reads the local player's discovery data on the client, as received through the attachment sync,
 * to answer whether an id is unlocked and at what level.
 */
package net.lannono.geogenCore.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.lannono.geogenCore.discovery.DiscoveryAttachments;
import net.lannono.geogenCore.discovery.PlayerDiscoveries;

public final class ClientDiscoveryHelper {
    private ClientDiscoveryHelper() {
    }

    public static PlayerDiscoveries get() {
        LocalPlayer player = Minecraft.getInstance().player;
        // With no player in a world, a fresh empty instance is returned, so has is false and level
        // is 0, and nothing written to it is kept.
        if (player == null) {
            return new PlayerDiscoveries();
        }
        return player.getAttachedOrCreate(DiscoveryAttachments.DISCOVERIES);
    }

    public static boolean has(Identifier id) {
        return get().has(id);
    }

    public static int level(Identifier id) {
        return get().level(id);
    }
}
