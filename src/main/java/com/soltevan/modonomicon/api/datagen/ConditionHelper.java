package com.soltevan.modonomicon.api.datagen;

import com.soltevan.modonomicon.api.datagen.book.BookEntryModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookAndConditionModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookConditionModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookResearchStageCompletedConditionModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageRef;

/**
 * The conditions a book subprovider hands to its categories and entries, bound to the book's
 * context and generated research store.
 */
public class ConditionHelper extends ResearchHelper {

    public ConditionHelper(BookContextHelper context, GeneratedBookResearchStore store) {
        super(context, store);
    }

    /** Holds when every child holds. */
    public BookAndConditionModel and(BookConditionModel<?>... children) {
        return BookAndConditionModel.create().withChildren(children);
    }

    /** Holds once the stage of the node is complete. */
    public BookResearchStageCompletedConditionModel researchStageCompleted(ResearchNodeRef node, ResearchStageRef stage) {
        return BookResearchStageCompletedConditionModel.create()
                .withNode(node.id())
                .withStage(stage.id());
    }

    /** The node of the entry's progression: the one set on the entry, else its generated node. */
    public ResearchNodeRef entryProgressionNode(BookEntryModel entry) {
        return entry.hasProgression() ? ResearchNodeRef.of(entry.getProgressionNode()) : this.entryResearchNode(entry);
    }

    /** A stage the entry declared under this name. */
    public ResearchStageRef entryProgressionStage(BookEntryModel entry, String stageName) {
        return this.entryResearchStage(entry, stageName);
    }
}
