/*
 * Immutable description of one research value for data generation: a reference plus optional toast
 * and display settings. Each with method returns a new spec. toDefinition builds a
 * ResearchValueDefinition from the ref's id, the toast and the display mapped through
 * toResearchDisplay.
 */
package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.research.data.ResearchToastDefinition;
import com.soltevan.modonomicon.research.data.ResearchValueDefinition;

import java.util.Optional;
import java.util.function.UnaryOperator;

public record ResearchValueSpec(
        ResearchValueRef ref,
        Optional<ResearchToastDefinition> toast,
        Optional<ResearchDisplayModel> display) {
    public static ResearchValueSpec of(ResearchValueRef ref) {
        return new ResearchValueSpec(ref, Optional.empty(), Optional.empty());
    }

    public ResearchValueSpec withToast(ResearchToastDefinition toast) {
        return new ResearchValueSpec(this.ref, Optional.of(toast), this.display);
    }

    /**
     * Merges into the current display instead of replacing it, starting from copyOrCreate when no
     * display is set yet.
     */
    public ResearchValueSpec withDisplay(ResearchDisplayModel display) {
        return this.withDisplay(current -> current.merge(display));
    }

    public ResearchValueSpec withDisplay(UnaryOperator<ResearchDisplayModel> update) {
        return new ResearchValueSpec(this.ref, this.toast, Optional.of(update.apply(ResearchDisplayModel.copyOrCreate(this.display))));
    }

    public ResearchValueDefinition toDefinition() {
        return new ResearchValueDefinition(
                this.ref.id(),
                this.toast,
                this.display.map(ResearchDisplayModel::toResearchDisplay));
    }
}
