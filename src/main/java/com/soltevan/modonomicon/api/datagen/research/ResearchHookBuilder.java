/*
 * Binds a trigger type and target to a ResearchDataBuilder, so facts and values can be declared
 * and wired to that trigger in one call. The declare methods first register the fact or value with
 * the research builder. Then grant or increment requires it, derives the hook path from its id,
 * and forwards to the research builder together with the consume count.
 */
package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.data.TriggerType;

public class ResearchHookBuilder<TTarget> {
    protected final ResearchDataBuilder research;
    protected final TriggerType<TTarget, ?> triggerType;
    protected final TTarget target;

    public ResearchHookBuilder(ResearchDataBuilder research, TriggerType<TTarget, ?> triggerType, TTarget target) {
        this.research = research;
        this.triggerType = triggerType;
        this.target = target;
    }

    public ResearchFactRef declareFact(String factPath) {
        ResearchFactRef factRef = this.research.fact(factPath);
        this.grant(factRef);
        return factRef;
    }

    public ResearchFactRef declareFact(ResearchFactRef factRef) {
        this.research.fact(factRef);
        this.grant(factRef);
        return factRef;
    }

    /**
     * grant and increment always derive the hook path from the ref's id; call grantFact or
     * incrementValue directly to choose the path instead.
     */
    public void grant(ResearchFactRef factRef) {
        this.research.requireFact(factRef);

        this.grantFact(this.research.derivedHookPath(factRef.id()), factRef);
    }

    public void grantFact(String hookPath, ResearchFactRef factRef) {
        this.research.grantFact(hookPath, this.triggerType, this.target, factRef, this.consumeCount());
    }

    /**
     * Every grant and increment passes this count along. It is 0 here and protected, so a subclass
     * can supply another value.
     */
    protected int consumeCount() {
        return 0;
    }

    public ResearchValueRef declareValue(String valuePath, int increment) {
        ResearchValueRef valueRef = this.research.value(valuePath);
        this.increment(valueRef, increment);
        return valueRef;
    }

    public ResearchValueRef declareValue(ResearchValueRef valueRef, int increment) {
        this.research.value(valueRef);
        this.increment(valueRef, increment);
        return valueRef;
    }

    public void increment(ResearchValueRef valueRef, int amount) {
        this.research.requireValue(valueRef);

        this.incrementValue(this.research.derivedHookPath(valueRef.id()), valueRef, amount);
    }

    public void incrementValue(String hookPath, ResearchValueRef valueRef, int increment) {
        this.research.incrementValue(hookPath, this.triggerType, this.target, valueRef, increment, this.consumeCount());
    }
}
