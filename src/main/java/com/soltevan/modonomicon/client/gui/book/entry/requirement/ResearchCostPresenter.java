/*
 * Contract for turning a research cost entry into a requirement row and a plain text line. It has
 * a single abstract method, so presenters can be lambdas, as the built-in ones are, that cast the
 * entry to their own cost class.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.research.cost.ResearchCostEntry;

import net.minecraft.network.chat.Component;

/**
 * Client presentation for a {@link ResearchCostEntry} type.
 *
 * @see ResearchCostPresenterRegistry
 */
public interface ResearchCostPresenter {

    /**
     * Builds the row: the structured data plus the icon for this cost.
     *
     * @param forceMet when true, the row renders as met
     */
    RequirementRow row(ResearchCostEntry cost, RequirementContext ctx, boolean forceMet);

    /**
     * Plain line describing the cost. Defaults to {@link ResearchCostEntry#describe()}.
     */
    default Component line(ResearchCostEntry cost) {
        // Implementations that do not override this reuse the cost entry's own description.
        return cost.describe();
    }
}
