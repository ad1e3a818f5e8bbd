/*
 * Names one research node by its id. The node must be set with withNode before the runtime
 * condition is built, and any tooltip is passed through.
 */
package com.soltevan.modonomicon.api.datagen.book.condition;

import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.soltevan.modonomicon.book.conditions.BookResearchNodeUnlockedCondition;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;

/**
 * Holds once the player has completed the research node.
 */
public class BookResearchNodeUnlockedConditionModel extends BookConditionModel<BookResearchNodeUnlockedConditionModel> {
    /**
     * Null until withNode is called; a later call replaces the earlier node.
     */
    private Identifier node;

    public static BookResearchNodeUnlockedConditionModel create() {
        return new BookResearchNodeUnlockedConditionModel();
    }

    public BookResearchNodeUnlockedConditionModel withNode(Identifier node) {
        this.node = node;
        return this;
    }

    @Override
    public BookCondition toBookCondition(HolderLookup.Provider provider) {
        // Throwing here during datagen stops a condition without a node from reaching the written
        // JSON.
        if (this.node == null) {
            throw new IllegalStateException("A research node unlocked condition needs a node");
        }
        return new BookResearchNodeUnlockedCondition(this.tooltip(), this.node);
    }
}
