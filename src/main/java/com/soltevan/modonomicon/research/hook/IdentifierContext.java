package com.soltevan.modonomicon.research.hook;

import net.minecraft.resources.Identifier;

/**
 * An event named by an id, e.g. the book entry viewed or the advancement earned.
 */
public record IdentifierContext(Identifier id) implements TriggerContext {
}
