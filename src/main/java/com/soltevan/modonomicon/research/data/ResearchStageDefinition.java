/*
 * Describes a research stage decoded from JSON by a record codec. Each omitted key falls back to
 * its default: empty lists, no toast or display, and AUTO completion. Each entry in "effects" is
 * decoded through the effect type registry, so it must name a registered effect type. Stages built
 * in code go through the same compact constructor as decoded ones.
 */
package com.soltevan.modonomicon.research.data;

import com.soltevan.modonomicon.registry.ResearchEffectTypeRegistry;
import com.soltevan.modonomicon.research.effect.ResearchEffect;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/**
 * One stage of a research node: the facts and values that complete it, how it completes, and the
 * effects applied once when it does.
 */
public record ResearchStageDefinition(Identifier id,
                                      List<Identifier> requiredFacts,
                                      List<ResearchNodeDefinition.ValueRequirement> requiredValues,
                                      Optional<ResearchToastDefinition> toast,
                                      Optional<ResearchDisplay> display,
                                      ResearchStageCompletion completion,
                                      List<ResearchEffect> effects) {
    /**
     * Only id is required: the lists default to empty and completion to automatic.
     */
    public static final Codec<ResearchStageDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("id").forGetter(ResearchStageDefinition::id),
            Identifier.CODEC.listOf().optionalFieldOf("required_facts", List.of()).forGetter(ResearchStageDefinition::requiredFacts),
            ResearchNodeDefinition.ValueRequirement.CODEC.listOf().optionalFieldOf("required_values", List.of()).forGetter(ResearchStageDefinition::requiredValues),
            ResearchToastDefinition.CODEC.optionalFieldOf("toast").forGetter(ResearchStageDefinition::toast),
            ResearchDisplay.CODEC.optionalFieldOf("display").forGetter(ResearchStageDefinition::display),
            ResearchStageCompletion.CODEC.optionalFieldOf("completion", ResearchStageCompletion.AUTO).forGetter(ResearchStageDefinition::completion),
            ResearchEffectTypeRegistry.CODEC.listOf().optionalFieldOf("effects", List.of()).forGetter(ResearchStageDefinition::effects)
    ).apply(i, ResearchStageDefinition::new));

    /**
     * Copies each list into an unmodifiable list, so the stage is not changed by later edits to
     * the list it was built from. List.copyOf throws NullPointerException for a null list or a
     * null element, so such input fails here at construction.
     */
    public ResearchStageDefinition {
        requiredFacts = List.copyOf(requiredFacts);
        requiredValues = List.copyOf(requiredValues);
        effects = List.copyOf(effects);
    }
}
