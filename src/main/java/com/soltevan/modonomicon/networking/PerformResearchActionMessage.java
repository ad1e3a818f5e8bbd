/*
 * Carries a node id and a fact id from the client and, on the server, asks ResearchActions to
 * perform the matching action for the sending player. The stream codec writes the node id and then
 * the fact id, and rebuilds the message through the constructor. The action's result picks the
 * feedback sent back: on success the player's book visual state is synced and success feedback is
 * shown. An unaffordable action reports what its cost still lacks; unavailable and invalid results
 * get their own messages.
 */
package com.soltevan.modonomicon.networking;

import com.soltevan.modonomicon.bookstate.BookVisualStateManager;
import com.soltevan.modonomicon.research.action.ResearchAction;
import com.soltevan.modonomicon.research.action.ResearchActions;
import com.soltevan.modonomicon.scholarship.ScholarshipFeedback;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Performs a {@link ResearchAction} on the server and reports the outcome to the player.
 */
public class PerformResearchActionMessage implements Message {
    public static final CustomPacketPayload.Type<PerformResearchActionMessage> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("modonomicon", "perform_research_action"));
    /**
     * Field order on the wire is nodeId then factId. Both sides decode through this one codec, so
     * reordering the pairs changes the packet format.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PerformResearchActionMessage> STREAM_CODEC = StreamCodec.composite(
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
        // The server decides the outcome itself; the two ids from the packet are only inputs to
        // perform.
        ResearchActions.Result result = ResearchActions.perform(player, this.nodeId, this.factId);
        switch (result) {
            case PERFORMED -> {
                // Only a performed action triggers a visual-state sync, and the sync runs before
                // the success feedback.
                BookVisualStateManager.get().syncFor(player);
                ScholarshipFeedback.performed(player);
            }
            // Looks the action up again by factId to compute, for this player, which parts of its
            // cost are missing. If no action exists for that id, the player gets invalid feedback
            // instead.
            case UNAFFORDABLE -> ResearchActions.actionFor(this.factId)
                    .ifPresentOrElse(
                            action -> ScholarshipFeedback.missing(player, action.cost().missing(player)),
                            () -> ScholarshipFeedback.invalid(player));
            case UNAVAILABLE -> ScholarshipFeedback.unavailable(player);
            case INVALID -> ScholarshipFeedback.invalid(player);
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
