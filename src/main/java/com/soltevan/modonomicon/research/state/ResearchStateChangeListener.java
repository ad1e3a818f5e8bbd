/*
 * A two-step listener: beforeChange returns a Completion, whose afterChange receives a success
 * flag.
 */
package com.soltevan.modonomicon.research.state;

import net.minecraft.server.level.ServerPlayer;

@FunctionalInterface
public interface ResearchStateChangeListener {
    Completion beforeChange(ServerPlayer player);

    @FunctionalInterface
    interface Completion {
        void afterChange(boolean success);
    }
}
