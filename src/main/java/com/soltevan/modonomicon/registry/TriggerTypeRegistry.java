package com.soltevan.modonomicon.registry;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.data.DispatchCodecRegistry;
import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.research.hook.IdentifierContext;
import com.soltevan.modonomicon.research.hook.ItemAcquiredContext;
import com.soltevan.modonomicon.research.hook.ItemCraftedContext;
import com.soltevan.modonomicon.research.hook.ItemUsedContext;
import com.soltevan.modonomicon.research.hook.TriggerContext;
import com.soltevan.modonomicon.research.hook.TriggerHandler;
import com.soltevan.modonomicon.research.hook.handlers.IdentifierTriggerHandler;
import com.soltevan.modonomicon.research.hook.handlers.ItemAcquiredTriggerHandler;
import com.soltevan.modonomicon.research.hook.handlers.ItemCraftedTriggerHandler;
import com.soltevan.modonomicon.research.hook.handlers.ItemUsedTriggerHandler;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;
import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

/**
 * Registry of all {@link TriggerType}s research hooks can name in their "trigger" field.
 */
public final class TriggerTypeRegistry {
    /**
     * Must stay above the register calls below, which run while the class initialises.
     */
    private static final DispatchCodecRegistry<TriggerType<?, ?>> TYPES =
            new DispatchCodecRegistry<>(TriggerType::id, "research trigger type");

    public static final TriggerType<ResearchItemMatcher, ItemCraftedContext> ITEM_CRAFTED = register(
            Modonomicon.loc("item_crafted"), ResearchItemMatcher.CODEC, new ItemCraftedTriggerHandler());

    public static final TriggerType<ResearchItemMatcher, ItemAcquiredContext> ITEM_ACQUIRED = register(
            Modonomicon.loc("item_acquired"), ResearchItemMatcher.CODEC, new ItemAcquiredTriggerHandler());

    public static final TriggerType<ResearchItemMatcher, ItemUsedContext> ITEM_USED = register(
            Modonomicon.loc("item_used"), ResearchItemMatcher.CODEC, new ItemUsedTriggerHandler());

    /** Target: the book entry id; fired the first time the player opens that entry. */
    public static final TriggerType<Identifier, IdentifierContext> ENTRY_VIEWED_ONCE = register(
            Modonomicon.loc("entry_viewed_once"), Identifier.CODEC, new IdentifierTriggerHandler());

    /** Target: the advancement id; fired when the player earns it. */
    public static final TriggerType<Identifier, IdentifierContext> ADVANCEMENT = register(
            Modonomicon.loc("advancement"), Identifier.CODEC, new IdentifierTriggerHandler());

    /** JSON form of a trigger type: its id. */
    public static final Codec<TriggerType<?, ?>> CODEC = TYPES.byNameCodec();

    private TriggerTypeRegistry() {
    }

    /**
     * Ensures the built-in types are registered by loading this class.
     */
    public static void bootstrap() {
    }

    public static <TTarget, TContext extends TriggerContext> TriggerType<TTarget, TContext> register(
            Identifier id, Codec<TTarget> targetCodec, TriggerHandler<TTarget, TContext> handler) {
        return TYPES.register(id, new TriggerType<>(id, targetCodec, handler));
    }
}
