package com.soltevan.modonomicon.api.datagen.book.condition;

import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.soltevan.modonomicon.book.conditions.BookTrueCondition;

import net.minecraft.core.HolderLookup;

/**
 * Explicitly always unlocked; an entry that has it gets no generated hierarchy condition.
 */
public class BookTrueConditionModel extends BookConditionModel<BookTrueConditionModel> {
    public static BookTrueConditionModel create() {
        return new BookTrueConditionModel();
    }

    @Override
    public BookCondition toBookCondition(HolderLookup.Provider provider) {
        return new BookTrueCondition();
    }
}
