package com.soltevan.modonomicon.api.datagen.book;

import net.minecraft.resources.Identifier;

/**
 * A parent of an entry on the category map, named by entry id.
 */
public class BookEntryParentModel {
    private final Identifier entryId;

    protected BookEntryParentModel(Identifier entryId) {
        this.entryId = entryId;
    }

    public static BookEntryParentModel create(Identifier entryId) {
        return new BookEntryParentModel(entryId);
    }

    public Identifier getEntryId() {
        return this.entryId;
    }
}
