/*
 * Holds one presenter per trigger type id in a concurrent map, filled through register and
 * registerDefaults. Lookups for unregistered types fall back to a generic special-trigger row, so
 * present always returns a row.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipTriggerPresenterRegistry;
import com.soltevan.modonomicon.research.data.ResearchHookDefinition;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Maps trigger type ids to their {@link ResearchTriggerPresenter}, with a generic fallback. */
public final class ResearchTriggerPresenterRegistry {
    /**
     * The map is concurrent, so registration and lookup can happen from different threads.
     */
    private static final Map<Identifier, ResearchTriggerPresenter> PRESENTERS = new ConcurrentHashMap<>();

    /**
     * The fallback gives any unregistered trigger the generic icon and a special-trigger title.
     */
    private static final ResearchTriggerPresenter FALLBACK = (hook, context) ->
            RequirementRow.of(List.of(ResearchIcons.icon(ResearchIcons.GENERIC)),
                    Component.translatable("modonomicon.gui.requirements.trigger.special"));

    private ResearchTriggerPresenterRegistry() {
    }

    public static void registerDefaults() {
        ScholarshipTriggerPresenterRegistry.registerDefaults();
    }

    public static void register(Identifier triggerTypeId, ResearchTriggerPresenter presenter) {
        // Registering the same id again replaces the earlier presenter.
        PRESENTERS.put(triggerTypeId, presenter);
    }

    public static ResearchTriggerPresenter get(Identifier triggerTypeId) {
        // This never returns null; unknown ids get the fallback.
        return PRESENTERS.getOrDefault(triggerTypeId, FALLBACK);
    }

    /** The row for a single hook; the caller applies the category. */
    public static RequirementRow present(ResearchHookDefinition<?> hook, RequirementContext context) {
        return get(hook.triggerType().id()).present(hook, context);
    }
}
