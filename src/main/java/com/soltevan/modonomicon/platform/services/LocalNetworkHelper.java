package com.soltevan.modonomicon.platform.services;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.networking.Message;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The network of a client and a server in one process. A sent message is still written to bytes
 * with its StreamCodec, after its type id, and the server reads it back from those bytes, so a
 * message that does not survive the wire fails here as it would between two machines.
 */
public final class LocalNetworkHelper implements NetworkHelper {
    private final Map<Identifier, StreamCodec<RegistryFriendlyByteBuf, ? extends Message>> codecs = new ConcurrentHashMap<>();
    private volatile MinecraftServer server;
    private volatile ServerPlayer player;

    @Override
    public <T extends Message> void register(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        if (this.codecs.putIfAbsent(type.id(), codec) != null) {
            throw new IllegalStateException("Message type " + type.id() + " is registered twice");
        }
    }

    @Override
    public void connect(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void sendToServer(Message message) {
        var id = message.type().id();
        var codec = (StreamCodec<RegistryFriendlyByteBuf, Message>) this.codecs.get(id);
        if (codec == null) {
            throw new IllegalStateException("Message type " + id + " is not registered");
        }
        if (this.server == null) {
            Modonomicon.LOG.warn("Not connected to a server, dropping message {}", id);
            return;
        }
        var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), this.server.registryAccess());
        Identifier.STREAM_CODEC.encode(buf, id);
        codec.encode(buf, message);

        // The server side: reads the type id, then the message that type names.
        var received = Identifier.STREAM_CODEC.decode(buf);
        var decoded = ((StreamCodec<RegistryFriendlyByteBuf, Message>) this.codecs.get(received)).decode(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException("Message " + received + " left " + buf.readableBytes() + " bytes unread");
        }
        decoded.onServerReceived(this.server, this.player);
    }
}
