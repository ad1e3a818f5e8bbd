package com.soltevan.modonomicon.research.hook;

import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.research.data.ResearchHookDefinition;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.level.ServerPlayer;

/**
 * Finds the hooks of one trigger type that react to an event, and matches each against it.
 */
public interface TriggerHandler<TTarget, TContext extends TriggerContext> {
    /**
     * The candidate hooks for the event; each is then confirmed with {@link #matches}.
     */
    List<ResearchHookDefinition<TTarget>> resolve(TriggerType<TTarget, TContext> type, ServerPlayer player, TContext context);

    boolean matches(TTarget target, TContext context);

    /**
     * The key a hook target is indexed by, or null to make the hook a candidate for every event.
     * Must equal {@link #indexKey(TriggerContext)} of the events it matches.
     */
    @Nullable
    default Object indexKey(TTarget target) {
        return null;
    }

    /**
     * The key of an event, or null to consider all hooks of the type.
     */
    @Nullable
    default Object indexKey(TContext context) {
        return null;
    }
}
