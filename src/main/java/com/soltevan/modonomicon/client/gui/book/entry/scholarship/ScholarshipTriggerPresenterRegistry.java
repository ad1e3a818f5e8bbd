package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.data.ResearchHookDefinition;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Registry of trigger presenters keyed by hook trigger type id.
 *
 * <p>Unknown trigger types fall back to a generic row.</p>
 */
public final class ScholarshipTriggerPresenterRegistry {

    private static final Map<Identifier, ScholarshipTriggerPresenter> PRESENTERS = new ConcurrentHashMap<>();
    private static final ScholarshipTriggerPresenter FALLBACK = (hook, context) -> ScholarshipRow.of(
            List.of(ScholarshipIcons.icon(ScholarshipIcons.GENERIC)),
            Component.translatable("modonomicon.gui.scholarship.trigger.special"));

    private ScholarshipTriggerPresenterRegistry() {}

    /** Register the Modonomicon-owned trigger presenters. */
    public static void registerDefaults() {
        DefaultScholarshipTriggerPresenters.register();
    }

    /** Register a presenter for a hook trigger type id. */
    public static void register(Identifier triggerTypeId, ScholarshipTriggerPresenter presenter) {
        PRESENTERS.put(triggerTypeId, presenter);
    }

    /** Resolve the presenter for a trigger type id, falling back to the generic row. */
    public static ScholarshipTriggerPresenter get(Identifier triggerTypeId) {
        return PRESENTERS.getOrDefault(triggerTypeId, FALLBACK);
    }

    /** Present one hook descriptor via its presenter. */
    public static ScholarshipRow present(ResearchHookDefinition<?> hook, ScholarshipContext context) {
        return get(hook.triggerType().id()).present(hook, context);
    }
}
