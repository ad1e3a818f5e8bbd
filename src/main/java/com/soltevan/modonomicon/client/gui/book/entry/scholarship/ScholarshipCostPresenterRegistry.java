/*
 * Resolves cost presenters by cost type id from a static concurrent map, falling back to a generic
 * presenter for any type that has none. registerDefaults fills the map through
 * DefaultScholarshipCostPresenters. A register call for an id that is already present replaces the
 * earlier presenter, since put overwrites.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.cost.ResearchCostEntry;
import com.soltevan.modonomicon.research.data.ResearchGroups;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ScholarshipCostPresenterRegistry {

    /**
     * ConcurrentHashMap lets registration and lookup happen on different threads. It rejects null
     * keys and values, so register with a null id or presenter throws.
     */
    private static final Map<Identifier, ScholarshipCostPresenter> PRESENTERS = new ConcurrentHashMap<>();

    /**
     * An unregistered cost type still gets a row, with the generic icon and the "special" text,
     * filed under the items group, met when the caller forces it.
     */
    private static final ScholarshipCostPresenter FALLBACK = (entry, context, forceMet) -> ScholarshipRow.of(
                    List.of(ScholarshipIcons.icon(ScholarshipIcons.GENERIC)), Component.translatable("modonomicon.gui.scholarship.cost.special"))
            .withGroup(ScholarshipRows.group(ResearchGroups.ITEMS, context))
            .withMet(forceMet);

    private ScholarshipCostPresenterRegistry() {
    }

    public static void registerDefaults() {
        DefaultScholarshipCostPresenters.register();
    }

    public static void register(Identifier costTypeId, ScholarshipCostPresenter presenter) {
        PRESENTERS.put(costTypeId, presenter);
    }

    public static ScholarshipCostPresenter get(Identifier costTypeId) {
        // Never returns null: an unregistered id yields FALLBACK, whose row is met only when
        // forceMet is true.
        return PRESENTERS.getOrDefault(costTypeId, FALLBACK);
    }
}
