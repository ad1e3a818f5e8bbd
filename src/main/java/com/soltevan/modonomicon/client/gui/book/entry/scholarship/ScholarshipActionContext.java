/*
 * Immutable inputs a presenter needs to word an available action: the action, the title of its
 * fact, and whether it was performed before.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.action.ResearchAction;

import net.minecraft.network.chat.Component;

/**
 * Per-interaction inputs for describing an available {@link ResearchAction}.
 *
 * @param action    the action to describe
 * @param factTitle the resolved title of the related fact
 * @param performed whether this action was performed before
 */
public record ScholarshipActionContext(ResearchAction action, Component factTitle, boolean performed) {

    /**
     * Defaults performed to false, so a repeatable give-item action reads as receive rather than
     * receive again.
     */
    public ScholarshipActionContext(ResearchAction action, Component factTitle) {
        this(action, factTitle, false);
    }
}
