package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.cost.ResearchCostEntry;

import net.minecraft.network.chat.Component;

/**
 * Renders a cost entry to a {@link ScholarshipRow}. Register instances via
 * {@link ScholarshipCostPresenterRegistry}.
 */
public interface ScholarshipCostPresenter {

    /**
     * Builds the cost row. {@code forceMet} marks the whole row as satisfied.
     */
    ScholarshipRow row(ResearchCostEntry entry, ScholarshipContext context, boolean forceMet);

    /**
     * One cost line for the cost tooltip.
     */
    default Component line(ResearchCostEntry entry) {
        // By default the tooltip line is the entry's own description, so a presenter only
        // overrides this when it wants different wording.
        return entry.describe();
    }
}
