package com.soltevan.modonomicon.research.effect;

import net.minecraft.server.level.ServerPlayer;

/**
 * Something a performed action or a completed stage does to the player or the world.
 */
public interface ResearchEffect {
    /**
     * The registration behind this effect's {@code type}, holding its codecs.
     */
    ResearchEffectType<?> type();

    /**
     * Whether the effect can currently run; an action is offered only while all of its effects can.
     */
    default boolean isAvailable(ServerPlayer player, ResearchEffectContext context) {
        return true;
    }

    /**
     * Runs the effect on the server.
     *
     * @return true if it changed anything.
     */
    boolean apply(ServerPlayer player, ResearchEffectContext context);
}
