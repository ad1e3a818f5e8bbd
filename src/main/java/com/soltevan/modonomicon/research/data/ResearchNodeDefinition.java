package com.soltevan.modonomicon.research.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/**
 * A research node: unlocked once its own required facts, values and stages of other nodes are
 * met, then progressed through its stages in order. A node without stages is complete once
 * unlocked.
 */
public record ResearchNodeDefinition(Identifier id,
                                     List<Identifier> requiredFacts,
                                     List<ValueRequirement> requiredValues,
                                     List<StageDependency> requiredStages,
                                     List<ResearchStageDefinition> stages,
                                     Optional<ResearchDisplay> display) {
    /**
     * Only id is required; every list defaults to empty.
     */
    public static final Codec<ResearchNodeDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("id").forGetter(ResearchNodeDefinition::id),
            Identifier.CODEC.listOf().optionalFieldOf("required_facts", List.of()).forGetter(ResearchNodeDefinition::requiredFacts),
            ValueRequirement.CODEC.listOf().optionalFieldOf("required_values", List.of()).forGetter(ResearchNodeDefinition::requiredValues),
            StageDependency.CODEC.listOf().optionalFieldOf("required_stages", List.of()).forGetter(ResearchNodeDefinition::requiredStages),
            ResearchStageDefinition.CODEC.listOf().optionalFieldOf("stages", List.of()).forGetter(ResearchNodeDefinition::stages),
            ResearchDisplay.CODEC.optionalFieldOf("display").forGetter(ResearchNodeDefinition::display)
    ).apply(i, ResearchNodeDefinition::new));

    public ResearchNodeDefinition {
        requiredFacts = List.copyOf(requiredFacts);
        requiredValues = List.copyOf(requiredValues);
        requiredStages = List.copyOf(requiredStages);
        stages = List.copyOf(stages);
    }

    /**
     * Met once the player's value reaches the threshold.
     */
    public record ValueRequirement(Identifier valueId, int threshold) {
        public static final Codec<ValueRequirement> CODEC = RecordCodecBuilder.create(i -> i.group(
                Identifier.CODEC.fieldOf("value").forGetter(ValueRequirement::valueId),
                Codec.INT.fieldOf("threshold").forGetter(ValueRequirement::threshold)
        ).apply(i, ValueRequirement::new));
    }

    /**
     * Met once the given stage of the given node is completed.
     */
    public record StageDependency(Identifier nodeId, Identifier stageId) {
        public static final Codec<StageDependency> CODEC = RecordCodecBuilder.create(i -> i.group(
                Identifier.CODEC.fieldOf("node").forGetter(StageDependency::nodeId),
                Identifier.CODEC.fieldOf("stage").forGetter(StageDependency::stageId)
        ).apply(i, StageDependency::new));
    }
}
