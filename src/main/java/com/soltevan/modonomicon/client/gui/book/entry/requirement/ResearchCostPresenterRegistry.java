/*
 * Keeps a process-wide table from cost type id to the presenter that shows a research cost entry
 * in the book. Presenters come in through registerDefaults for the built-in set or through
 * register for any other id, and rendering code fetches one per entry with get. An id with no
 * registered presenter gets a shared generic presenter instead of null, so callers never need a
 * null check.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipCostPresenterRegistry;
import com.soltevan.modonomicon.research.data.ResearchGroups;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Maps registered cost type ids to their presenters. Unknown ids degrade to a generic row rather than throwing.
 */
public final class ResearchCostPresenterRegistry {

    /**
     * A ConcurrentHashMap allows register and get to be called from different threads, and
     * registering an id twice keeps only the last presenter.
     */
    private static final Map<Identifier, ResearchCostPresenter> PRESENTERS = new ConcurrentHashMap<>();

    /**
     * Fallback row uses the generic icon and the "special" cost label, filed under the items
     * category resolved for the given context, met when the caller forces it.
     */
    private static final ResearchCostPresenter FALLBACK = (entry, context, met) ->
            RequirementRow.of(
                            List.of(ResearchIcons.icon(ResearchIcons.GENERIC)),
                            Component.translatable("modonomicon.gui.requirements.cost.special"))
                    .withCategory(ResearchRequirementRows.category(ResearchGroups.ITEMS, context))
                    .withMet(met);

    private ResearchCostPresenterRegistry() {
    }

    /** Registers the built-in cost presenters, into {@link ScholarshipCostPresenterRegistry}. */
    public static void registerDefaults() {
        ScholarshipCostPresenterRegistry.registerDefaults();
    }

    /** Registers the presenter for a cost type id. */
    public static void register(Identifier costTypeId, ResearchCostPresenter presenter) {
        // Replaces any presenter already stored for this id; ConcurrentHashMap throws on a null id
        // or presenter.
        PRESENTERS.put(costTypeId, presenter);
    }

    /** Returns the presenter for a cost type id, or a generic fallback when absent. */
    public static ResearchCostPresenter get(Identifier costTypeId) {
        return PRESENTERS.getOrDefault(costTypeId, FALLBACK);
    }
}
