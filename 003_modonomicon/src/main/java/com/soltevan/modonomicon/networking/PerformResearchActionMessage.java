package com.soltevan.modonomicon.networking;

import com.soltevan.modonomicon.bookstate.BookVisualStateManager;
import com.soltevan.modonomicon.research.action.ResearchActions;
import com.soltevan.modonomicon.scholarship.ScholarshipFeedback;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PerformResearchActionMessage implements Message {

    public static final CustomPacketPayload.Type<PerformResearchActionMessage> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("modonomicon", "perform_research_action"));

    /**
     * Wire order is nodeId, then factId, matching the constructor's parameter order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PerformResearchActionMessage> STREAM_CODEC =
            StreamCodec.composite(
                    Identifier.STREAM_CODEC, m -> m.nodeId,
                    Identifier.STREAM_CODEC, m -> m.factId,
                    PerformResearchActionMessage::new
            );

    public Identifier nodeId;
    public Identifier factId;

    public PerformResearchActionMessage(Identifier nodeId, Identifier factId) {
        this.nodeId = nodeId;
        this.factId = factId;
    }

    @Override
    public void onServerReceived(MinecraftServer minecraftServer, ServerPlayer player) {
        var result = ResearchActions.perform(player, this.nodeId, this.factId);
        // Only PERFORMED changes state, so only that branch resyncs the book view.
        switch (result) {
            case PERFORMED -> {
                BookVisualStateManager.get().syncFor(player);
                ScholarshipFeedback.performed(player);
            }
            // The action is looked up by fact id alone to list its missing cost. If no action
            // matches, the player gets the invalid message instead.
            case UNAFFORDABLE -> ResearchActions.actionFor(this.factId).ifPresentOrElse(
                    action -> ScholarshipFeedback.missing(player, action.cost().missing(player)),
                    () -> ScholarshipFeedback.invalid(player));
            case UNAVAILABLE -> ScholarshipFeedback.unavailable(player);
            case INVALID -> ScholarshipFeedback.invalid(player);
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
