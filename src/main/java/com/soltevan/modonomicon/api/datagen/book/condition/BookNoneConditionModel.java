/*
 * A condition model with no settings. Every call returns a new BookNoneCondition, and a tooltip
 * set on the model is not passed on.
 */
package com.soltevan.modonomicon.api.datagen.book.condition;

import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.soltevan.modonomicon.book.conditions.BookNoneCondition;

import net.minecraft.core.HolderLookup;

/**
 * No condition: always unlocked.
 */
public class BookNoneConditionModel extends BookConditionModel<BookNoneConditionModel> {
    public static BookNoneConditionModel create() {
        return new BookNoneConditionModel();
    }

    @Override
    public BookCondition toBookCondition(HolderLookup.Provider provider) {
        return new BookNoneCondition();
    }
}
