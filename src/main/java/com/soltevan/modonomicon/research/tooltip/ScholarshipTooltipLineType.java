/*
 * Bundles a tooltip line kind's identifier with its data-file map codec and its network stream
 * codec, both bound to one line record type.
 */
package com.soltevan.modonomicon.research.tooltip;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record ScholarshipTooltipLineType<T extends ScholarshipTooltipLine>(
        Identifier id,
        MapCodec<T> codec,
        StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
    
}
