/*
 * Builds an AND of child condition models. The children keep their order and are each turned into
 * a runtime condition when the AND condition is built.
 */
package com.soltevan.modonomicon.api.datagen.book.condition;

import com.soltevan.modonomicon.book.conditions.BookAndCondition;
import com.soltevan.modonomicon.book.conditions.BookCondition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;

/**
 * Holds when every child holds.
 */
public class BookAndConditionModel extends BookConditionModel<BookAndConditionModel> {
    private final List<BookConditionModel<?>> children = new ArrayList<>();

    public static BookAndConditionModel create() {
        return new BookAndConditionModel();
    }

    /** Appends the children. */
    public BookAndConditionModel withChildren(BookConditionModel<?>... children) {
        // Adds after any children already present; a call with no arguments leaves the list as it
        // was.
        this.children.addAll(List.of(children));
        return this;
    }

    @Override
    public BookCondition toBookCondition(HolderLookup.Provider provider) {
        // Every child is converted with the same provider. The tooltip is passed as an Optional,
        // which is empty when no tooltip was set.
        return new BookAndCondition(this.tooltip(), this.children.stream().map(child -> child.toBookCondition(provider)).toList());
    }
}
