package com.soltevan.modonomicon.research.effect;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * The codec pair for an effect type.
 */
public record ResearchEffectType<T extends ResearchEffect>(Identifier id,
                                                           MapCodec<T> codec,
                                                           StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
}
