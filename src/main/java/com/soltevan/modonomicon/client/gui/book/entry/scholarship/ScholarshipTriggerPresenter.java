package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.data.ResearchHookDefinition;

/**
 * Presents one research-hook descriptor as a row showing how to earn the
 * token. Keyed by hook trigger type id.
 */
@FunctionalInterface
public interface ScholarshipTriggerPresenter {

    /**
     * Build the row for {@code hook}.
     *
     * @param hook the definition-layer hook descriptor
     * @param context research data and player-state context
     * @return the row to render
     */
    ScholarshipRow present(ResearchHookDefinition<?> hook, ScholarshipContext context);
}
