/*
 * Names a fact by identifier and, when run, asks the research state service to grant it to the
 * player.
 */
package com.soltevan.modonomicon.research.effect;

import com.soltevan.modonomicon.registry.ResearchEffectTypeRegistry;
import com.soltevan.modonomicon.research.ResearchServices;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Grants a fact; changes nothing if it is already held.
 */
public record GrantFactEffect(Identifier factId) implements ResearchEffect {
    /**
     * The fact is read from a required "fact" field.
     */
    public static final MapCodec<GrantFactEffect> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Identifier.CODEC.fieldOf("fact").forGetter(GrantFactEffect::factId)
    ).apply(i, GrantFactEffect::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, GrantFactEffect> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, GrantFactEffect::factId,
            GrantFactEffect::new);

    @Override
    public ResearchEffectType<?> type() {
        return ResearchEffectTypeRegistry.GRANT_FACT;
    }

    @Override
    public boolean apply(ServerPlayer player, ResearchEffectContext context) {
        // Returns the service's report of whether granting changed anything. The record's contract
        // ties this to the fact not being held yet.
        return ResearchServices.state().grantFact(player, this.factId);
    }
}
