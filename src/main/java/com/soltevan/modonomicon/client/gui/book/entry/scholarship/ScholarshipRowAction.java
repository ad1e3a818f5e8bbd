package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.action.ResearchAction;

import net.minecraft.resources.Identifier;

/**
 * The click action attached to a clickable scholarship row: perform a research action
 * or open another book entry.
 */
public sealed interface ScholarshipRowAction permits ScholarshipRowAction.Perform, ScholarshipRowAction.OpenEntry {

    /**
     * Perform a research action on a node.
     */
    record Perform(Identifier nodeId, Identifier factId, ResearchAction action) implements ScholarshipRowAction {
    }

    /**
     * Open another book entry.
     */
    record OpenEntry(Identifier bookId, Identifier entryId) implements ScholarshipRowAction {
    }
}
