/*
 * Gives the player a stack built from a stored template. When asked, it holds the effect back
 * while the inventory already contains such a stack. Each method creates a fresh stack from the
 * template, because inventory insertion shrinks the stack it is given.
 */
package com.soltevan.modonomicon.research.effect;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.registry.ResearchEffectTypeRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStackTemplate;

/**
 * Puts a stack into the player's inventory. With {@link #requireAbsent} it is unavailable while
 * the player already holds such a stack.
 */
public record GiveItemEffect(ItemStackTemplate stack, boolean requireAbsent) implements ResearchEffect {
    public static final MapCodec<GiveItemEffect> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ItemStackTemplate.CODEC.fieldOf("item").forGetter(GiveItemEffect::stack),
            Codec.BOOL.optionalFieldOf("require_absent", false).forGetter(GiveItemEffect::requireAbsent)
    ).apply(i, GiveItemEffect::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, GiveItemEffect> STREAM_CODEC = StreamCodec.composite(
            ItemStackTemplate.STREAM_CODEC, GiveItemEffect::stack,
            ByteBufCodecs.BOOL, GiveItemEffect::requireAbsent,
            GiveItemEffect::new);

    @Override
    public ResearchEffectType<?> type() {
        return ResearchEffectTypeRegistry.GIVE_ITEM;
    }

    @Override
    public boolean isAvailable(ServerPlayer player, ResearchEffectContext context) {
        var stack = this.stack.create();
        // Available when the absence check is off, when the template yields an empty stack, or
        // when the inventory does not contain the created stack.
        return !this.requireAbsent || stack.isEmpty() || !player.getInventory().contains(stack);
    }

    @Override
    public boolean apply(ServerPlayer player, ResearchEffectContext context) {
        var stack = this.stack.create();
        var added = player.getInventory().add(stack);
        // add takes items out of the stack as it places them, so anything left here could not fit
        // in the inventory and is only logged.
        if (!stack.isEmpty()) {
            Modonomicon.LOG.warn("Inventory of {} is full, {} could not be given", player.getGameProfile().name(), stack);
        }
        // Returns add's own result, whatever was left over.
        return added;
    }
}
