/*
 * Describes what performing a research fact does: a cost, a list of effects, and flags for
 * granting the fact and allowing repeats. CODEC reads it from data with every field optional, then
 * rejects combinations that invalidReason refuses. STREAM_CODEC carries the same four fields over
 * the network. isAvailable lets a caller test the effects before any cost is planned or paid.
 */
package com.soltevan.modonomicon.research.action;

import com.soltevan.modonomicon.registry.ResearchEffectTypeRegistry;
import com.soltevan.modonomicon.research.data.ResearchCost;
import com.soltevan.modonomicon.research.effect.ResearchEffect;
import com.soltevan.modonomicon.research.effect.ResearchEffectContext;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;

/**
 * What deliberately performing a fact does. A fact may grant knowledge ({@link #grantsFact}),
 * act on the world ({@link #effects()}), or both.
 */
public record ResearchAction(ResearchCost cost, List<ResearchEffect> effects,
                             boolean grantsFact, boolean repeatable) {
    /**
     * Missing fields default to an empty cost, no effects and both flags false, so an entry that
     * sets neither flag decodes and then fails validate.
     */
    public static final Codec<ResearchAction> CODEC = RecordCodecBuilder.<ResearchAction>create(instance -> instance.group(
            ResearchCost.CODEC.optionalFieldOf("cost", ResearchCost.EMPTY).forGetter(ResearchAction::cost),
            ResearchEffectTypeRegistry.CODEC.listOf().optionalFieldOf("effects", List.of()).forGetter(ResearchAction::effects),
            Codec.BOOL.optionalFieldOf("grants_fact", false).forGetter(ResearchAction::grantsFact),
            Codec.BOOL.optionalFieldOf("repeatable", false).forGetter(ResearchAction::repeatable)
    ).apply(instance, ResearchAction::new)).validate(ResearchAction::validate);

    /**
     * Field order here is the wire order, and this path builds the record directly without running
     * validate.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchAction> STREAM_CODEC = StreamCodec.composite(
            ResearchCost.STREAM_CODEC, ResearchAction::cost,
            ResearchEffectTypeRegistry.STREAM_CODEC.apply(ByteBufCodecs.list()), ResearchAction::effects,
            ByteBufCodecs.BOOL, ResearchAction::grantsFact,
            ByteBufCodecs.BOOL, ResearchAction::repeatable,
            ResearchAction::new);

    /**
     * List.copyOf stores an unmodifiable list and throws on a null list or null elements.
     */
    public ResearchAction {
        effects = List.copyOf(effects);
    }

    /**
     * Returns null when the pair is acceptable, otherwise the message; only grantsFact false
     * together with repeatable false fails.
     */
    public static String invalidReason(boolean grantsFact, boolean repeatable) {
        return grantsFact || repeatable ? null : "A research action must grant its fact or be repeatable, " +
                "a one-time action without grants_fact is not recorded";
    }

    private static DataResult<ResearchAction> validate(ResearchAction action) {
        var reason = invalidReason(action.grantsFact(), action.repeatable());
        return reason == null ? DataResult.success(action) : DataResult.error(() -> reason);
    }

    /**
     * Whether every effect is currently possible.
     */
    public boolean isAvailable(ServerPlayer player, ResearchEffectContext context) {
        // allMatch is true for an empty list, so an action with no effects is always available
        // here.
        return this.effects.stream().allMatch(effect -> effect.isAvailable(player, context));
    }
}
