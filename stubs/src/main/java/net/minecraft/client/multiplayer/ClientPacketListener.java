// Stand-in for Minecraft's ClientPacketListener (not served by any registry): the client's connection to the server, here the server in the same process.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;

public class ClientPacketListener {
    private final ClientAdvancements advancements;

    public ClientPacketListener(MinecraftServer server) {
        this.advancements = new ClientAdvancements(server.getAdvancements());
    }

    public ClientAdvancements getAdvancements() {
        return this.advancements;
    }
}
