package com.soltevan.modonomicon.api.datagen.research;

import net.minecraft.resources.Identifier;

/**
 * Names a research fact by id, so datagen code can hand the fact around before or after it is
 * declared.
 */
public record ResearchFactRef(Identifier id) {
    public static ResearchFactRef of(Identifier id) {
        return new ResearchFactRef(id);
    }
}
