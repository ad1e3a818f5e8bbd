/*
 * Holds a research value's id with an optional toast and an optional display, and converts it
 * between data files and the network.
 */
package com.soltevan.modonomicon.research.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * Research-owned value definition.
 */
public record ResearchValueDefinition(Identifier id,
                                      Optional<ResearchToastDefinition> toast,
                                      Optional<ResearchDisplay> display) {
    /**
     * Only "id" is required; an absent "toast" or "display" decodes as Optional.empty().
     */
    public static final Codec<ResearchValueDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("id").forGetter(ResearchValueDefinition::id),
            ResearchToastDefinition.CODEC.optionalFieldOf("toast").forGetter(ResearchValueDefinition::toastOrEmpty),
            ResearchDisplay.CODEC.optionalFieldOf("display").forGetter(ResearchValueDefinition::displayOrEmpty)
    ).apply(i, (id, toast, display) -> new ResearchValueDefinition(id, toast, display)));

    /**
     * Each optional is written as a presence flag, followed by the value only when present.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchValueDefinition> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC,
            ResearchValueDefinition::id,
            ByteBufCodecs.optional(ResearchToastDefinition.STREAM_CODEC),
            ResearchValueDefinition::toast,
            ByteBufCodecs.optional(ResearchDisplay.STREAM_CODEC),
            ResearchValueDefinition::display,
            ResearchValueDefinition::new
    );

    /**
     * Returns the toast component unchanged, the same value as toast(); CODEC uses it as the field
     * getter.
     */
    public Optional<ResearchToastDefinition> toastOrEmpty() {
        return this.toast;
    }

    /**
     * Returns the display component unchanged, the same value as display().
     */
    public Optional<ResearchDisplay> displayOrEmpty() {
        return this.display;
    }
}
