/*
 * Carries one entry id from client to server. On arrival the server records the view in the
 * player's research state. Only when that view is new does it fire the entry-viewed-once hooks
 * with the id as context, and it resyncs the book visuals when the hooks report a change.
 */
package com.soltevan.modonomicon.networking;

import com.soltevan.modonomicon.bookstate.BookVisualStateManager;
import com.soltevan.modonomicon.registry.TriggerTypeRegistry;
import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.hook.IdentifierContext;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Sent when the book opens an entry. The first time the player views that entry, the server fires
 * its entry-viewed-once hooks.
 */
public class EntryViewedMessage implements Message {
    public static final CustomPacketPayload.Type<EntryViewedMessage> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("modonomicon", "entry_viewed"));
    /**
     * The wire form is just the entry id, decoded straight into the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EntryViewedMessage> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, m -> m.entryId,
            EntryViewedMessage::new
    );

    public Identifier entryId;

    public EntryViewedMessage(Identifier entryId) {
        this.entryId = entryId;
    }

    @Override
    public void onServerReceived(MinecraftServer minecraftServer, ServerPlayer player) {
        // The && operator short-circuits: the hooks fire only when markEntryViewed returns true,
        // so a repeated view skips them. The visual sync runs only when the trigger call also
        // returns true.
        if (ResearchServices.state().getStateFor(player).markEntryViewed(this.entryId)
                && ResearchServices.hooks().trigger(TriggerTypeRegistry.ENTRY_VIEWED_ONCE, player, new IdentifierContext(this.entryId))) {
            BookVisualStateManager.get().syncFor(player);
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE constant, whose id is modonomicon:entry_viewed.
        return TYPE;
    }
}
