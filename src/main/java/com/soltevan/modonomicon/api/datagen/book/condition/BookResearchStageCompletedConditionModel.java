/*
 * Names a research node and one of its stages, both by id. Both are required, and they are checked
 * only when the runtime condition is built, not when they are set.
 */
package com.soltevan.modonomicon.api.datagen.book.condition;

import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.soltevan.modonomicon.book.conditions.BookResearchStageCompletedCondition;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;

/**
 * Holds once the player has completed the given stage of the given research node.
 */
public class BookResearchStageCompletedConditionModel extends BookConditionModel<BookResearchStageCompletedConditionModel> {
    /**
     * Null until withNode is called; the stage field below stays null until withStage is called.
     */
    private Identifier node;
    private Identifier stage;

    public static BookResearchStageCompletedConditionModel create() {
        return new BookResearchStageCompletedConditionModel();
    }

    public BookResearchStageCompletedConditionModel withNode(Identifier node) {
        this.node = node;
        return this;
    }

    public BookResearchStageCompletedConditionModel withStage(Identifier stage) {
        this.stage = stage;
        return this;
    }

    @Override
    public BookCondition toBookCondition(HolderLookup.Provider provider) {
        // If either value is missing the whole conversion fails; for example, a model built with
        // only withNode still throws here. The tooltip is optional and passed on as it is.
        if (this.node == null || this.stage == null) {
            throw new IllegalStateException("A research stage completed condition needs a node and a stage");
        }
        return new BookResearchStageCompletedCondition(this.tooltip(), this.node, this.stage);
    }
}
