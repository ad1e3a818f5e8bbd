/*
 * Matches hooks whose target is an identifier against events that carry an identifier. Both
 * indexKey methods return that identifier, so the data manager's lookup in resolve narrows the
 * candidates to hooks for that id, and matches then confirms each one.
 */
package com.soltevan.modonomicon.research.hook.handlers;

import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.research.data.ResearchDataManager;
import com.soltevan.modonomicon.research.data.ResearchHookDefinition;
import com.soltevan.modonomicon.research.hook.IdentifierContext;
import com.soltevan.modonomicon.research.hook.TriggerHandler;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Trigger whose target is an id (an entry, an advancement): a hook fires for exactly that id.
 */
public class IdentifierTriggerHandler implements TriggerHandler<Identifier, IdentifierContext> {
    @Override
    public List<ResearchHookDefinition<Identifier>> resolve(TriggerType<Identifier, IdentifierContext> type, ServerPlayer player, IdentifierContext context) {
        return ResearchDataManager.get().hooksFor(type, context);
    }

    @Override
    public boolean matches(Identifier target, IdentifierContext context) {
        // Rechecks each candidate. For example, a hook targeting example:intro fires for an event
        // with id example:intro and for no other id.
        return target.equals(context.id());
    }

    @Nullable
    @Override
    public Object indexKey(Identifier target) {
        return target;
    }

    @Nullable
    @Override
    public Object indexKey(IdentifierContext context) {
        return context.id();
    }
}
