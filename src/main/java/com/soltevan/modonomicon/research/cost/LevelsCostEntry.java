package com.soltevan.modonomicon.research.cost;

import com.soltevan.modonomicon.registry.ResearchCostTypeRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Spends experience levels. Levels are a resource shared between entries, so the plan takes them
 * the instant an entry is satisfied - a later entry needing levels sees the reduced pool, and the
 * combined cost can never exceed what the player holds.
 */
public record LevelsCostEntry(int amount) implements ResearchCostEntry {
    /**
     * amount is at least 1.
     */
    public static final MapCodec<LevelsCostEntry> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("amount").forGetter(LevelsCostEntry::amount)
    ).apply(instance, LevelsCostEntry::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, LevelsCostEntry> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, LevelsCostEntry::amount,
            LevelsCostEntry::new);

    @Override
    public ResearchCostType<?> type() {
        return ResearchCostTypeRegistry.LEVELS;
    }

    @Override
    public int heldCount(Player player) {
        // The player's full level, regardless of what other entries need.
        return player.experienceLevel;
    }

    @Override
    public boolean plan(ResearchCostPlan plan) {
        // Checks against the plan's remaining pool, not the player's level. With 8 levels, two
        // entries of 5 cannot both succeed.
        if (plan.levels() < this.amount) {
            return false;
        }

        plan.takeLevels(this, this.amount);
        return true;
    }

    @Override
    public void apply(ServerPlayer player, ResearchCostPlan plan) {
        for (var reservation : plan.reservationsOf(this)) {
            // A negative argument removes levels, one call per reservation.
            player.giveExperienceLevels(-reservation.amount());
        }
    }

    @Override
    public Component describe() {
        return Component.translatable("modonomicon.gui.scholarship.cost.levels", this.amount);
    }
}
