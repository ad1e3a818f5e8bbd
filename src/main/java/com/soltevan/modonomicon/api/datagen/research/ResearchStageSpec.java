package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.research.data.ResearchStageCompletion;
import com.soltevan.modonomicon.research.data.ResearchStageDefinition;
import com.soltevan.modonomicon.research.data.ResearchToastDefinition;

import java.util.List;
import java.util.Optional;

/**
 * One stage of a research node: the facts and values it needs, an optional toast shown on
 * completion, an optional display, how it completes and the rewards applied when it does.
 * Immutable: withToast returns a new spec.
 */
public record ResearchStageSpec(ResearchStageRef ref, List<ResearchFactRef> facts,
                                List<ResearchNodeSpec.ValueRequirement> values,
                                Optional<ResearchToastDefinition> toast, Optional<ResearchDisplayModel> display,
                                ResearchStageCompletion completion, List<ResearchEffectModel> rewards) {

    public ResearchStageSpec {
        facts = List.copyOf(facts);
        values = List.copyOf(values);
        rewards = List.copyOf(rewards);
    }

    /** An automatic stage that needs only these facts. */
    public static ResearchStageSpec factsOnly(ResearchStageRef ref, List<ResearchFactRef> facts) {
        return new ResearchStageSpec(ref, facts, List.of(), Optional.empty(), Optional.empty(),
                ResearchStageCompletion.AUTO, List.of());
    }

    /** An automatic stage that needs only these values. */
    public static ResearchStageSpec valuesOnly(ResearchStageRef ref, List<ResearchNodeSpec.ValueRequirement> values) {
        return new ResearchStageSpec(ref, List.of(), values, Optional.empty(), Optional.empty(),
                ResearchStageCompletion.AUTO, List.of());
    }

    public ResearchStageSpec withToast(ResearchToastDefinition toast) {
        return new ResearchStageSpec(this.ref, this.facts, this.values, Optional.of(toast), this.display,
                this.completion, this.rewards);
    }

    /** The runtime stage definition written inside its node. */
    public ResearchStageDefinition toDefinition() {
        return new ResearchStageDefinition(this.ref.id(),
                this.facts.stream().map(ResearchFactRef::id).toList(),
                this.values.stream().map(ResearchNodeSpec.ValueRequirement::toDefinition).toList(),
                this.toast, this.display.map(ResearchDisplayModel::toResearchDisplay), this.completion,
                this.rewards.stream().map(ResearchEffectModel::toResearchEffect).toList());
    }
}
