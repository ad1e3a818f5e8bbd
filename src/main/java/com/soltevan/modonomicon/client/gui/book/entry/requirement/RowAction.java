package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.research.action.ResearchAction;

import net.minecraft.resources.Identifier;

/**
 * The action a requirement row can offer: perform a research action or open the linked entry.
 */
public sealed interface RowAction {
    /** Perform a {@link ResearchAction} granting a specific fact. */
    record Perform(Identifier nodeId, Identifier factId, ResearchAction action) implements RowAction {
    }

    /** Open the entry a requirement points at. */
    record OpenEntry(Identifier bookId, Identifier entryId) implements RowAction {
    }
}
