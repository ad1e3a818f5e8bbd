package com.soltevan.modonomicon.api.datagen.research;

import net.minecraft.resources.Identifier;

/**
 * Names a research stage by id, so datagen code can hand the stage around before or after it is
 * declared.
 */
public record ResearchStageRef(Identifier id) {
    public static ResearchStageRef of(Identifier id) {
        return new ResearchStageRef(id);
    }
}
