/*
 * Wraps one ResearchEffect for data generation. Each static factory builds one concrete effect,
 * and toResearchEffect returns that same instance unchanged.
 */
package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.research.effect.AddValueEffect;
import com.soltevan.modonomicon.research.effect.ExperienceEffect;
import com.soltevan.modonomicon.research.effect.FunctionEffect;
import com.soltevan.modonomicon.research.effect.GiveItemEffect;
import com.soltevan.modonomicon.research.effect.GrantFactEffect;
import com.soltevan.modonomicon.research.effect.ResearchEffect;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

public final class ResearchEffectModel {

    private final ResearchEffect effect;

    private ResearchEffectModel(ResearchEffect effect) {
        this.effect = effect;
    }

    public static ResearchEffectModel of(ResearchEffect effect) {
        return new ResearchEffectModel(effect);
    }

    /**
     * Builds a template from the item's Item form and defers to the overloads below, so the
     * resulting effect has requireAbsent set to false.
     */
    public static ResearchEffectModel giveItem(ItemLike item) {
        return giveItem(new ItemStackTemplate(item.asItem()));
    }

    public static ResearchEffectModel giveItem(ItemStackTemplate stack) {
        return giveItem(stack, false);
    }

    public static ResearchEffectModel giveItem(ItemStackTemplate stack, boolean requireAbsent) {
        return new ResearchEffectModel(new GiveItemEffect(stack, requireAbsent));
    }

    /**
     * experience and levels both build an ExperienceEffect from the same number; only the second
     * argument differs, false here and true in levels.
     */
    public static ResearchEffectModel experience(int points) {
        return new ResearchEffectModel(new ExperienceEffect(points, false));
    }

    public static ResearchEffectModel levels(int levels) {
        return new ResearchEffectModel(new ExperienceEffect(levels, true));
    }

    /**
     * Only the ref's id reaches the effect, here and in addValue; nothing else from the ref is
     * carried into it.
     */
    public static ResearchEffectModel grantFact(ResearchFactRef fact) {
        return new ResearchEffectModel(new GrantFactEffect(fact.id()));
    }

    public static ResearchEffectModel addValue(ResearchValueRef value, int amount) {
        return new ResearchEffectModel(new AddValueEffect(value.id(), amount));
    }

    public static ResearchEffectModel function(Identifier function) {
        return new ResearchEffectModel(new FunctionEffect(function));
    }

    public ResearchEffect toResearchEffect() {
        return this.effect;
    }
}
