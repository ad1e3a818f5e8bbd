package com.soltevan.modonomicon.research.cost;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * The codec pair for a cost entry type.
 */
public record ResearchCostType<T extends ResearchCostEntry>(Identifier id,
                                                            MapCodec<T> codec,
                                                            StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
}
