package com.soltevan.modonomicon.api;

import com.soltevan.modonomicon.api.book.runtime.RuntimeBookContentBatch;

/**
 * The book mod's API for other mods.
 */
public final class ModonomiconAPI {
    private static final ModonomiconAPI INSTANCE = new ModonomiconAPI();

    private ModonomiconAPI() {
    }

    public static ModonomiconAPI get() {
        return INSTANCE;
    }

    /**
     * Opens a batch of content to add to books at run time; it is applied when closed.
     */
    public RuntimeBookContentBatch openRuntimeContentBatch() {
        return new RuntimeBookContentBatch();
    }
}
