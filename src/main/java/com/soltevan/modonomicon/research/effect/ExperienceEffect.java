/*
 * Adds or removes player experience, as whole levels or as raw points, and keeps a negative amount
 * from running while the player lacks that much.
 */
package com.soltevan.modonomicon.research.effect;

import com.soltevan.modonomicon.registry.ResearchEffectTypeRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;

/**
 * Gives experience: levels if {@link #levels}, else points. A negative amount takes it away and
 * is only available while the player has that much.
 */
public record ExperienceEffect(int amount, boolean levels) implements ResearchEffect {
    /**
     * The "levels" field may be left out, which means points. The stream codec always sends the
     * flag after the amount.
     */
    public static final MapCodec<ExperienceEffect> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.fieldOf("amount").forGetter(ExperienceEffect::amount),
            Codec.BOOL.optionalFieldOf("levels", false).forGetter(ExperienceEffect::levels)
    ).apply(i, ExperienceEffect::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, ExperienceEffect> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ExperienceEffect::amount,
            ByteBufCodecs.BOOL, ExperienceEffect::levels,
            ExperienceEffect::new);

    @Override
    public ResearchEffectType<?> type() {
        return ResearchEffectTypeRegistry.EXPERIENCE;
    }

    @Override
    public boolean isAvailable(ServerPlayer player, ResearchEffectContext context) {
        // Checks the player's current levels or total points against the amount's magnitude. For
        // example, amount -5 with levels set and the player at level 3 gives 3 >= 5, so the effect
        // is unavailable. An amount of 0 or more is always available.
        return this.amount >= 0 || (this.levels ? player.experienceLevel : player.totalExperience) >= -this.amount;
    }

    @Override
    public boolean apply(ServerPlayer player, ResearchEffectContext context) {
        if (this.levels) {
            player.giveExperienceLevels(this.amount);
        } else {
            player.giveExperiencePoints(this.amount);
        }
        // Reports a change for any non-zero amount, without checking how much experience actually
        // moved.
        return this.amount != 0;
    }
}
