/*
 * Keeps a process-wide table from effect type id to presenter, used when effect rows and action
 * tooltips are built. Built-in presenters arrive through registerDefaults and others through
 * register. get never returns null: an unregistered id yields a shared fallback, so a tooltip or
 * row for an unknown effect type still renders.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipEffectPresenterRegistry;
import com.soltevan.modonomicon.research.effect.ResearchEffect;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Maps registered effect type ids to their presenters. Unknown ids degrade to a generic row rather than throwing.
 */
public final class ResearchEffectPresenterRegistry {

    private static final Map<Identifier, ResearchEffectPresenter> PRESENTERS = new ConcurrentHashMap<>();

    /**
     * Fallback overrides only present, so it inherits the generic "Perform action" tooltip line
     * and never blocks an action; unlike the cost fallback, its row has no category.
     */
    private static final ResearchEffectPresenter FALLBACK = new ResearchEffectPresenter() {
        @Override
        public RequirementRow present(ResearchEffect effect, RequirementContext context) {
            return RequirementRow.of(List.of(ResearchIcons.icon(ResearchIcons.GENERIC)),
                    Component.translatable("modonomicon.gui.requirements.reward.special"));
        }
    };

    private ResearchEffectPresenterRegistry() {
    }

    /** Registers the built-in effect presenters, into {@link ScholarshipEffectPresenterRegistry}. */
    public static void registerDefaults() {
        ScholarshipEffectPresenterRegistry.registerDefaults();
    }

    /** Registers the presenter for an effect type id. */
    public static void register(Identifier effectTypeId, ResearchEffectPresenter presenter) {
        // Re-registering an id overwrites the earlier presenter; ConcurrentHashMap rejects a null
        // id or presenter with an exception.
        PRESENTERS.put(effectTypeId, presenter);
    }

    /** Returns the presenter for an effect type id, or a generic fallback when absent. */
    public static ResearchEffectPresenter get(Identifier effectTypeId) {
        return PRESENTERS.getOrDefault(effectTypeId, FALLBACK);
    }
}
