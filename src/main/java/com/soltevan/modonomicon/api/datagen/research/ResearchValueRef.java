package com.soltevan.modonomicon.api.datagen.research;

import net.minecraft.resources.Identifier;

/**
 * Names a research value by id, so datagen code can hand the value around before or after it is
 * declared.
 */
public record ResearchValueRef(Identifier id) {
    public static ResearchValueRef of(Identifier id) {
        return new ResearchValueRef(id);
    }
}
