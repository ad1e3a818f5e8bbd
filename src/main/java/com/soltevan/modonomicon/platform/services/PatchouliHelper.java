package com.soltevan.modonomicon.platform.services;

import net.minecraft.resources.Identifier;

/**
 * Opens Patchouli books, where the platform has Patchouli.
 */
public interface PatchouliHelper {
    void openEntry(Identifier book, Identifier entry, int page);
}
