package com.soltevan.modonomicon.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * A message the client sends to the server. It goes over the wire in the form of its StreamCodec,
 * registered with the network under its {@link #type()}.
 */
public interface Message extends CustomPacketPayload {
    /**
     * Handles the message on the server, for the player who sent it.
     */
    void onServerReceived(MinecraftServer minecraftServer, ServerPlayer player);
}
