package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import net.minecraft.resources.Identifier;

/**
 * What can be granted directly on a row: a fact, or a stored value raised to its threshold.
 */
public sealed interface ScholarshipRowGrant permits ScholarshipRowGrant.Fact, ScholarshipRowGrant.Value {
    record Fact(Identifier factId) implements ScholarshipRowGrant {}

    /**
     * The threshold is sent as the amount in the grant message, and fact grants send 0 instead.
     */
    record Value(Identifier valueId, int threshold) implements ScholarshipRowGrant {}
}
