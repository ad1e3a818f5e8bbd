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

/**
 * Client request to finish the current manual stage of a node. The server checks eligibility and
 * cost itself.
 */
public class CompleteResearchStageMessage implements Message {
    public static final CustomPacketPayload.Type<CompleteResearchStageMessage> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("modonomicon", "complete_research_stage"));
    public static final StreamCodec<RegistryFriendlyByteBuf, CompleteResearchStageMessage> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, m -> m.nodeId,
            CompleteResearchStageMessage::new
    );

    public Identifier nodeId;

    public CompleteResearchStageMessage(Identifier nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public void onServerReceived(MinecraftServer minecraftServer, ServerPlayer player) {
        // Only a successful completion changes what the book shows, so the sync is sent only then.
        if (ResearchStages.completeManual(player, this.nodeId)) {
            BookVisualStateManager.get().syncFor(player);
        } else {
            // A ready manual stage means completion failed on cost, so the missing items are
            // listed. No ready stage means the request was not valid.
            ResearchServices.state().readyManualStage(player, this.nodeId)
                    .ifPresentOrElse(
                            rule -> ScholarshipFeedback.missing(player, rule.completion().cost().missing(player)),
                            () -> ScholarshipFeedback.invalid(player));
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
