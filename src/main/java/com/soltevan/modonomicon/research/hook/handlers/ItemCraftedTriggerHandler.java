/*
 * Links the item-crafted trigger to research hooks whose targets are item matchers. resolve
 * fetches candidate hooks for the trigger type and context from the ResearchDataManager singleton,
 * and matches tests the crafted stack against one hook's matcher. Both indexKey methods produce an
 * item Identifier, so a template matcher and a crafted stack of that same item yield equal keys.
 */
package com.soltevan.modonomicon.research.hook.handlers;

import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.research.data.ResearchDataManager;
import com.soltevan.modonomicon.research.data.ResearchHookDefinition;
import com.soltevan.modonomicon.research.hook.ItemCraftedContext;
import com.soltevan.modonomicon.research.hook.TriggerHandler;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;

public class ItemCraftedTriggerHandler implements TriggerHandler<ResearchItemMatcher, ItemCraftedContext> {
    @Override
    public List<ResearchHookDefinition<ResearchItemMatcher>> resolve(TriggerType<ResearchItemMatcher, ItemCraftedContext> type, ServerPlayer player, ItemCraftedContext context) {
        return ResearchDataManager.get().hooksFor(type, context);
    }

    @Override
    public boolean matches(ResearchItemMatcher target, ItemCraftedContext context) {
        return target.matches(context.stack());
    }

    @Nullable
    @Override
    public Object indexKey(ResearchItemMatcher target) {
        // Null for a tag matcher, which names no single item, or for a template whose item holder
        // has no key.
        return target.itemId();
    }

    @Nullable
    @Override
    public Object indexKey(ItemCraftedContext context) {
        // Null when the crafted item's built-in registry holder has no bound key.
        return context.stack().getItem().builtInRegistryHolder().unwrapKey().map(ResourceKey::identifier).orElse(null);
    }
}
