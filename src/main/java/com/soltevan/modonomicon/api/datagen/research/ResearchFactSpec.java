/*
 * Describes one research fact for data generation as an immutable record. Each with-method returns
 * a new spec, and toDefinition converts it into a ResearchFactDefinition keyed by the ref's id.
 */
package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.research.data.ResearchFactDefinition;
import com.soltevan.modonomicon.research.data.ResearchToastDefinition;

import java.util.Optional;
import java.util.function.UnaryOperator;

public record ResearchFactSpec(ResearchFactRef ref, Optional<ResearchToastDefinition> toast,
                               Optional<ResearchDisplayModel> display) {

    public static ResearchFactSpec of(ResearchFactRef ref) {
        return new ResearchFactSpec(ref, Optional.empty(), Optional.empty());
    }

    public ResearchFactSpec withToast(ResearchToastDefinition toast) {
        return new ResearchFactSpec(this.ref, Optional.of(toast), this.display);
    }

    /**
     * Merges the given display into the current one instead of replacing it, by routing through
     * the operator overload.
     */
    public ResearchFactSpec withDisplay(ResearchDisplayModel display) {
        return this.withDisplay(current -> current.merge(display));
    }

    public ResearchFactSpec withDisplay(UnaryOperator<ResearchDisplayModel> update) {
        // Starts from copyOrCreate of the current display, so an empty display still gives the
        // operator a model to update; afterwards the display is always present.
        return new ResearchFactSpec(this.ref, this.toast,
                Optional.of(update.apply(ResearchDisplayModel.copyOrCreate(this.display))));
    }

    public ResearchFactDefinition toDefinition() {
        return new ResearchFactDefinition(this.ref.id(), this.toast,
                this.display.map(ResearchDisplayModel::toResearchDisplay));
    }
}
