/*
 * Contract for turning one research hook into a requirement row, registered per trigger type and
 * looked up through ResearchTriggerPresenterRegistry.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.research.data.ResearchHookDefinition;

/**
 * Renders a {@link ResearchHookDefinition} as a {@link RequirementRow}: which icon shows and what
 * text (title line plus optional details).
 *
 * <p>The category is applied by the caller.</p>
 */
@FunctionalInterface
public interface ResearchTriggerPresenter {
    RequirementRow present(ResearchHookDefinition<?> hook, RequirementContext context);
}
