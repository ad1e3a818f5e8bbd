package com.soltevan.modonomicon.research.effect;

import net.minecraft.resources.Identifier;

/**
 * Where an effect runs from.
 *
 * @param sourceId the fact whose action, or the stage whose completion, runs the effect.
 */
public record ResearchEffectContext(Identifier sourceId) {
}
