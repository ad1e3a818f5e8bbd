package com.soltevan.modonomicon.research.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.resources.Identifier;

/**
 * A fact a player can learn: granted by hooks, actions or effects, and required by nodes and
 * stages. The display may carry the action that performs it.
 */
public record ResearchFactDefinition(Identifier id,
                                     Optional<ResearchToastDefinition> toast,
                                     Optional<ResearchDisplay> display) {
    /**
     * id is required; toast and display may be omitted.
     */
    public static final Codec<ResearchFactDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("id").forGetter(ResearchFactDefinition::id),
            ResearchToastDefinition.CODEC.optionalFieldOf("toast").forGetter(ResearchFactDefinition::toastOrEmpty),
            ResearchDisplay.CODEC.optionalFieldOf("display").forGetter(ResearchFactDefinition::displayOrEmpty)
    ).apply(i, ResearchFactDefinition::new));

    public Optional<ResearchToastDefinition> toastOrEmpty() {
        return this.toast;
    }

    public Optional<ResearchDisplay> displayOrEmpty() {
        return this.display;
    }
}
