/*
 * Forwards the platform Patchouli helper's request to open a book entry at a given page straight
 * to ModonomiconPatchouliIntegration.
 */
package com.soltevan.modonomicon.integration;

import com.soltevan.modonomicon.platform.services.PatchouliHelper;

import net.minecraft.resources.Identifier;

public class ForgePatchouliHelper implements PatchouliHelper {

    @Override
    public void openEntry(Identifier book, Identifier entry, int page) {
        ModonomiconPatchouliIntegration.openEntry(book, entry, page);
    }
}
