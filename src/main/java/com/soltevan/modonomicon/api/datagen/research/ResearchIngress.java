/*
 * Links one trigger type and target to a ResearchDataBuilder so that facts and values can be
 * declared and connected to that trigger in one call. The declare* methods register a fact or
 * value on the builder and then grant or increment it. grant and increment first call the
 * builder's require method, then add a hook whose path comes from the ref's id. Every hook this
 * class adds gets its trigger type, target and consume count from this ingress.
 */
package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.data.TriggerType;

public class ResearchIngress<TTarget> {
    protected final ResearchDataBuilder research;
    protected final TriggerType<TTarget, ?> triggerType;
    protected final TTarget target;

    public ResearchIngress(ResearchDataBuilder research, TriggerType<TTarget, ?> triggerType, TTarget target) {
        this.research = research;
        this.triggerType = triggerType;
        this.target = target;
    }

    /**
     * Creates the fact on the builder from a path, then grants it right away through this
     * ingress's trigger.
     */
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
     * Calls requireFact before adding the hook, and names the hook with derivedHookPath of the
     * fact's id instead of a path given by the caller.
     */
    public void grant(ResearchFactRef factRef) {
        this.research.requireFact(factRef);
        this.grantFact(this.research.derivedHookPath(factRef.id()), factRef);
    }

    public void grantFact(String hookPath, ResearchFactRef factRef) {
        this.research.grantFact(hookPath, this.triggerType, this.target, factRef, this.consumeCount());
    }

    /**
     * Returns 0 here. It is protected and passed with every grant and increment, so a subclass
     * that overrides it changes the count for both kinds of hook.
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

    /**
     * Same order as grant: requireValue first, then a hook whose path comes from the value's id,
     * adding amount when the trigger fires.
     */
    public void increment(ResearchValueRef valueRef, int amount) {
        this.research.requireValue(valueRef);
        this.incrementValue(this.research.derivedHookPath(valueRef.id()), valueRef, amount);
    }

    public void incrementValue(String hookPath, ResearchValueRef valueRef, int increment) {
        this.research.incrementValue(hookPath, this.triggerType, this.target, valueRef, increment, this.consumeCount());
    }
}
