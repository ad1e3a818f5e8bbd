package net.lannono.geogenCore.guidebook;

import net.minecraft.resources.Identifier;
import net.lannono.geogenCore.GeogenesisCore;

/**
 * Central registry coordinates for Geogenesis Modonomicon books.
 */
public final class GeogenesisGuidebooks {
    /**
     * The single book that the runtime loader gives every guidebook provider to write into.
     */
    public static final Identifier JOURNAL = GeogenesisCore.id("geogenesis_journal");

    private GeogenesisGuidebooks() {
    }
}
