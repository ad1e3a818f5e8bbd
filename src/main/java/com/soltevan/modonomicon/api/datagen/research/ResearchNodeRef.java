package com.soltevan.modonomicon.api.datagen.research;

import net.minecraft.resources.Identifier;

/**
 * Names a research node by id, so datagen code can hand the node around before or after it is
 * declared.
 */
public record ResearchNodeRef(Identifier id) {
    public static ResearchNodeRef of(Identifier id) {
        return new ResearchNodeRef(id);
    }
}
