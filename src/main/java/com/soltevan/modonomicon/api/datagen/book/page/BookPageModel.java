package com.soltevan.modonomicon.api.datagen.book.page;

import com.soltevan.modonomicon.api.datagen.book.condition.BookConditionModel;
import com.soltevan.modonomicon.book.page.BookPage;

import net.minecraft.core.HolderLookup;

import org.jetbrains.annotations.Nullable;

/**
 * A page of an entry or tab, as datagen builds it. The page id is written as the page's anchor.
 *
 * @param <T> the model's own type, returned by the with-methods
 */
public abstract class BookPageModel<T extends BookPageModel<T>> {
    @Nullable
    protected String id;
    @Nullable
    protected BookConditionModel<?> condition;

    @Nullable
    public String getId() {
        return this.id;
    }

    @SuppressWarnings("unchecked")
    public T withId(String id) {
        this.id = id;
        return (T) this;
    }

    /** The page shows only while the condition holds. */
    @SuppressWarnings("unchecked")
    public T withCondition(BookConditionModel<?> condition) {
        this.condition = condition;
        return (T) this;
    }

    /** The runtime page, written through {@link BookPage#CODEC}. */
    public abstract BookPage toBookPage(HolderLookup.Provider provider);
}
