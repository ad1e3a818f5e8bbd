package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.research.data.ResearchNodeDefinition;

import java.util.List;
import java.util.Optional;

/**
 * A research node as declared in datagen: the facts, values and stages of other nodes it needs
 * before it starts, and its own stages in order. Built through {@link ResearchDataBuilder#nodeBuilder}.
 */
public record ResearchNodeSpec(ResearchNodeRef ref, List<ResearchFactRef> facts, List<ValueRequirement> values,
                               List<StageDependencySpec> stageDependencies, List<ResearchStageSpec> stages) {

    public ResearchNodeSpec {
        facts = List.copyOf(facts);
        values = List.copyOf(values);
        stageDependencies = List.copyOf(stageDependencies);
        stages = List.copyOf(stages);
    }

    /** The runtime node definition written to the research JSON. */
    public ResearchNodeDefinition toDefinition() {
        return new ResearchNodeDefinition(this.ref.id(),
                this.facts.stream().map(ResearchFactRef::id).toList(),
                this.values.stream().map(ValueRequirement::toDefinition).toList(),
                this.stageDependencies.stream().map(StageDependencySpec::toDefinition).toList(),
                this.stages.stream().map(ResearchStageSpec::toDefinition).toList(),
                Optional.empty());
    }

    /** Met once the value has reached threshold. */
    public record ValueRequirement(ResearchValueRef value, int threshold) {
        public ResearchNodeDefinition.ValueRequirement toDefinition() {
            return new ResearchNodeDefinition.ValueRequirement(this.value.id(), this.threshold);
        }
    }

    /** Met once the given stage of the given node is complete. */
    public record StageDependencySpec(ResearchNodeRef node, ResearchStageRef stage) {
        public ResearchNodeDefinition.StageDependency toDefinition() {
            return new ResearchNodeDefinition.StageDependency(this.node.id(), this.stage.id());
        }
    }
}
