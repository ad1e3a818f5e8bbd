package com.soltevan.modonomicon.platform.services;

import com.soltevan.modonomicon.networking.Message;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The mod's network: sends messages from the client to the server.
 */
public interface NetworkHelper {
    /**
     * Makes the message type known; a message of an unregistered type cannot be sent.
     */
    <T extends Message> void register(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec);

    /**
     * Connects the client to the server as the given player: the server side of every message
     * sent from now on runs for this player. The platform calls this when the player joins.
     */
    void connect(MinecraftServer server, ServerPlayer player);

    void sendToServer(Message message);
}
