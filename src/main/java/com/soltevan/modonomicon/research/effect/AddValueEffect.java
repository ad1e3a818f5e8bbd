/*
 * Carries an identifier and a signed amount, read from data or from the network, and on the server
 * passes both to the research state service so that player's value is raised or lowered.
 */
package com.soltevan.modonomicon.research.effect;

import com.soltevan.modonomicon.registry.ResearchEffectTypeRegistry;
import com.soltevan.modonomicon.research.ResearchServices;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Adds an amount, which may be negative, to a value.
 */
public record AddValueEffect(Identifier valueId, int amount) implements ResearchEffect {
    /**
     * Reads and writes a map with two required fields, "value" (an identifier) and "amount" (an
     * int). A negative amount lowers the value.
     */
    public static final MapCodec<AddValueEffect> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Identifier.CODEC.fieldOf("value").forGetter(AddValueEffect::valueId),
            Codec.INT.fieldOf("amount").forGetter(AddValueEffect::amount)
    ).apply(i, AddValueEffect::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, AddValueEffect> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, AddValueEffect::valueId,
            ByteBufCodecs.VAR_INT, AddValueEffect::amount,
            AddValueEffect::new);

    @Override
    public ResearchEffectType<?> type() {
        return ResearchEffectTypeRegistry.ADD_VALUE;
    }

    @Override
    public boolean apply(ServerPlayer player, ResearchEffectContext context) {
        // Returns the service's report of whether the value changed, so callers can tell a real
        // change from a no-op.
        return ResearchServices.state().addValue(player, this.valueId, this.amount);
    }
}
