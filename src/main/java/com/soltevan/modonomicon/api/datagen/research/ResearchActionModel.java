package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.research.action.ResearchAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link ResearchAction}: what performing a fact costs, which effects it runs, whether it
 * grants the fact and whether it may be performed again.
 */
public final class ResearchActionModel {
    private final ResearchCostModel cost = ResearchCostModel.create();
    private final List<ResearchEffectModel> effects = new ArrayList<>();
    private boolean grantsFact;
    private boolean repeatable;

    private ResearchActionModel() {
    }

    public static ResearchActionModel create() {
        return new ResearchActionModel();
    }

    /**
     * A one-time action that records its fact once the cost is paid.
     */
    public static ResearchActionModel learn(ResearchCostModel cost) {
        return create().cost(cost).grantsFact();
    }

    /** Adds the given cost entries to the action's cost. */
    public ResearchActionModel cost(ResearchCostModel cost) {
        this.cost.merge(cost);
        return this;
    }

    public ResearchActionModel effect(ResearchEffectModel effect) {
        this.effects.add(effect);
        return this;
    }

    public ResearchActionModel grantsFact() {
        this.grantsFact = true;
        return this;
    }

    public ResearchActionModel repeatable() {
        this.repeatable = true;
        return this;
    }

    public ResearchAction toResearchAction() {
        return new ResearchAction(this.cost.toResearchCost(),
                this.effects.stream().map(ResearchEffectModel::toResearchEffect).toList(),
                this.grantsFact, this.repeatable);
    }
}
