package com.soltevan.modonomicon.integration;

import com.soltevan.modonomicon.client.gui.BookGuiManager;

import net.minecraft.resources.Identifier;

/**
 * Patchouli's requests to open a book entry, answered with the book's own entry screen.
 */
public final class ModonomiconPatchouliIntegration {
    private ModonomiconPatchouliIntegration() {
    }

    public static void openEntry(Identifier book, Identifier entry, int page) {
        BookGuiManager.get().openEntry(book, entry, page);
    }
}
