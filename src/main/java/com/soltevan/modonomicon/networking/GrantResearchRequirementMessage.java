package com.soltevan.modonomicon.networking;

import com.soltevan.modonomicon.bookstate.BookVisualStateManager;
import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.data.ResearchDataManager;
import com.soltevan.modonomicon.scholarship.ScholarshipFeedback;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

/**
 * Client request of a gamemaster to meet a row directly: grant a fact, or raise a value to the
 * row's threshold. Refused for players without gamemaster permission and for ids the research
 * data does not define.
 */
public class GrantResearchRequirementMessage implements Message {
    public static final CustomPacketPayload.Type<GrantResearchRequirementMessage> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("modonomicon", "grant_research_requirement"));
    /**
     * Wire order is kind (as its ordinal), id, threshold.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GrantResearchRequirementMessage> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT.map(ordinal -> Kind.values()[ordinal], Kind::ordinal), m -> m.kind,
            Identifier.STREAM_CODEC, m -> m.id,
            ByteBufCodecs.VAR_INT, m -> m.threshold,
            GrantResearchRequirementMessage::new
    );

    public enum Kind {
        FACT,
        VALUE
    }

    public Kind kind;
    public Identifier id;
    /**
     * The value's threshold; 0 for facts.
     */
    public int threshold;

    public GrantResearchRequirementMessage(Kind kind, Identifier id, int threshold) {
        this.kind = kind;
        this.id = id;
        this.threshold = threshold;
    }

    @Override
    public void onServerReceived(MinecraftServer minecraftServer, ServerPlayer player) {
        var data = ResearchDataManager.get().data();
        var known = this.kind == Kind.FACT ? data.factDefinitions().containsKey(this.id) : data.valueDefinitions().containsKey(this.id);
        if (!known || !player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
            ScholarshipFeedback.invalid(player);
            return;
        }
        var state = ResearchServices.state();
        var changed = ResearchServices.hooks().applyStateChange(player, () -> this.kind == Kind.FACT
                ? state.grantFact(player, this.id)
                : state.addValue(player, this.id, Math.max(0, this.threshold - state.getStateFor(player).getValue(this.id))));
        // A fact already held or a value already at its threshold changes nothing.
        if (!changed) {
            ScholarshipFeedback.unavailable(player);
            return;
        }
        state.syncFor(player);
        BookVisualStateManager.get().syncFor(player);
        ScholarshipFeedback.performed(player);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
