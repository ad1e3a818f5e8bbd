/*
 * Carries a research node id from the client to the server so the player can finish a manually
 * completed research stage. On receipt the server tries that completion. Success resyncs the
 * player's book visual state. Failure sends feedback that either lists what the ready stage's cost
 * still lacks or reports the request as invalid.
 */
package com.soltevan.modonomicon.networking;

import com.soltevan.modonomicon.bookstate.BookVisualStateManager;
import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.stage.ResearchStages;
import com.soltevan.modonomicon.scholarship.ScholarshipFeedback;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CompleteResearchStageMessage implements Message {

    public static final CustomPacketPayload.Type<CompleteResearchStageMessage> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("modonomicon", "complete_research_stage"));

    /**
     * Encodes only the node id, so the wire form is one identifier and decoding rebuilds the
     * message through the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CompleteResearchStageMessage> STREAM_CODEC =
            StreamCodec.composite(
                    Identifier.STREAM_CODEC, m -> m.nodeId,
                    CompleteResearchStageMessage::new
            );

    public Identifier nodeId;

    public CompleteResearchStageMessage(Identifier nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public void onServerReceived(MinecraftServer minecraftServer, ServerPlayer player) {
        if (ResearchStages.completeManual(player, this.nodeId)) {
            BookVisualStateManager.get().syncFor(player);
        } else {
            // If completion fails but a ready manual stage still exists for this node, the player
            // is told which cost parts are missing; if there is no such stage, the node is
            // reported as invalid.
            ResearchServices.state().readyManualStage(player, this.nodeId).ifPresentOrElse(
                    rule -> ScholarshipFeedback.missing(player, rule.completion().cost().missing(player)),
                    () -> ScholarshipFeedback.invalid(player));
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
