/*
 * Creates hook builders for research data generation. Each entry method binds the shared
 * ResearchDataBuilder to one trigger type from TriggerTypeRegistry and a target, and returns a
 * ResearchHookBuilder subclass. Item-based triggers accept an ItemStackTemplate, ItemLike, item
 * tag or ready ResearchItemMatcher. Every form is turned into a ResearchItemMatcher before
 * construction, so the three item builders only ever hold matchers. The item-used builder also
 * carries a consume count, zero by default, which it reports through consumeCount. The generic on
 * methods pass any trigger type through unchanged, and supply NoTriggerTarget.INSTANCE when the
 * trigger takes no target.
 */
package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.registry.TriggerTypeRegistry;
import com.soltevan.modonomicon.research.hook.NoTriggerTarget;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

/**
 * Fluent helper used by {@link ResearchDataBuilder} to generate research hook
 * data.
 *
 * <p>
 * The helper only mirrors the built-in trigger types. Custom trigger types can
 * be mounted via {@link #on(TriggerType, Object)} and
 * {@link #on(TriggerType)}.
 * </p>
 */
public final class ResearchHookHelper {
    /**
     * Passed unchanged to every builder this helper creates, so all hooks made through one helper
     * attach to the same research builder.
     */
    private final ResearchDataBuilder research;

    public ResearchHookHelper(ResearchDataBuilder research) {
        this.research = research;
    }

    public EntryViewedOnceHookBuilder onEntryViewedOnce(Identifier entryId) {
        return new EntryViewedOnceHookBuilder(this.research, entryId);
    }

    public AdvancementEarnedHookBuilder onAdvancementEarned(Identifier advancementId) {
        return new AdvancementEarnedHookBuilder(this.research, advancementId);
    }

    /**
     * The item overloads differ only in how the target becomes a matcher: templates and ItemLike
     * go through ResearchItemMatcher.of, tags through ResearchItemMatcher.tag, and a ready matcher
     * is passed as is.
     */
    public ItemCraftedHookBuilder onItemCrafted(ItemStackTemplate targetItem) {
        return new ItemCraftedHookBuilder(this.research, ResearchItemMatcher.of(targetItem));
    }

    public ItemCraftedHookBuilder onItemCrafted(ItemLike targetItem) {
        return new ItemCraftedHookBuilder(this.research, ResearchItemMatcher.of(targetItem));
    }

    public ItemCraftedHookBuilder onItemCrafted(TagKey<Item> targetTag) {
        return new ItemCraftedHookBuilder(this.research, ResearchItemMatcher.tag(targetTag));
    }

    public ItemCraftedHookBuilder onItemCrafted(ResearchItemMatcher targetItem) {
        return new ItemCraftedHookBuilder(this.research, targetItem);
    }

    public ItemAcquiredHookBuilder onItemAcquired(ItemStackTemplate targetItem) {
        return new ItemAcquiredHookBuilder(this.research, ResearchItemMatcher.of(targetItem));
    }

    public ItemAcquiredHookBuilder onItemAcquired(ItemLike targetItem) {
        return new ItemAcquiredHookBuilder(this.research, ResearchItemMatcher.of(targetItem));
    }

    public ItemAcquiredHookBuilder onItemAcquired(TagKey<Item> targetTag) {
        return new ItemAcquiredHookBuilder(this.research, ResearchItemMatcher.tag(targetTag));
    }

    public ItemAcquiredHookBuilder onItemAcquired(ResearchItemMatcher targetItem) {
        return new ItemAcquiredHookBuilder(this.research, targetItem);
    }

    public ItemUsedHookBuilder onItemUsed(ItemStackTemplate targetItem) {
        return new ItemUsedHookBuilder(this.research, ResearchItemMatcher.of(targetItem));
    }

    public ItemUsedHookBuilder onItemUsed(ItemLike targetItem) {
        return new ItemUsedHookBuilder(this.research, ResearchItemMatcher.of(targetItem));
    }

    public ItemUsedHookBuilder onItemUsed(TagKey<Item> targetTag) {
        return new ItemUsedHookBuilder(this.research, ResearchItemMatcher.tag(targetTag));
    }

    public ItemUsedHookBuilder onItemUsed(ResearchItemMatcher targetItem) {
        return new ItemUsedHookBuilder(this.research, targetItem);
    }

    /**
     * Fixed to ITEM_CRAFTED; the template constructor converts with ResearchItemMatcher.of and
     * delegates, so both constructors end at the same super call.
     */
    public static class ItemCraftedHookBuilder extends ResearchHookBuilder<ResearchItemMatcher> {
        public ItemCraftedHookBuilder(ResearchDataBuilder research, ResearchItemMatcher targetItem) {
            super(research, TriggerTypeRegistry.ITEM_CRAFTED, targetItem);
        }

        public ItemCraftedHookBuilder(ResearchDataBuilder research, ItemStackTemplate targetItem) {
            this(research, ResearchItemMatcher.of(targetItem));
        }
    }

    public static class ItemAcquiredHookBuilder extends ResearchHookBuilder<ResearchItemMatcher> {
        public ItemAcquiredHookBuilder(ResearchDataBuilder research, ResearchItemMatcher targetItem) {
            super(research, TriggerTypeRegistry.ITEM_ACQUIRED, targetItem);
        }

        public ItemAcquiredHookBuilder(ResearchDataBuilder research, ItemStackTemplate targetItem) {
            this(research, ResearchItemMatcher.of(targetItem));
        }
    }

    public static class ItemUsedHookBuilder extends ResearchHookBuilder<ResearchItemMatcher> {
        /**
         * Returned by consumeCount; stays zero unless a copy is made through consume.
         */
        private final int consume;

        public ItemUsedHookBuilder(ResearchDataBuilder research, ResearchItemMatcher targetItem) {
            this(research, targetItem, 0);
        }

        public ItemUsedHookBuilder(ResearchDataBuilder research, ItemStackTemplate targetItem) {
            this(research, ResearchItemMatcher.of(targetItem));
        }

        /**
         * The only constructor that sets consume; the public constructors reach it with 0, and
         * consume() reuses it to build the copy.
         */
        protected ItemUsedHookBuilder(ResearchDataBuilder research, ResearchItemMatcher targetItem, int consume) {
            super(research, TriggerTypeRegistry.ITEM_USED, targetItem);
            this.consume = consume;
        }

        /**
         * Returns a new builder with the same research and target instead of changing this one, so
         * a reference kept before the call still reports its old count. For example,
         * onItemUsed(x).consume(3) yields a builder reporting 3, while the builder returned by
         * onItemUsed(x) still reports 0. Zero is accepted; negative values throw.
         */
        public ItemUsedHookBuilder consume(int consume) {
            if (consume < 0)
                throw new IllegalArgumentException("consume must not be negative, was " + consume);

            return new ItemUsedHookBuilder(this.research, this.target, consume);
        }

        @Override
        protected int consumeCount() {
            return this.consume;
        }
    }

    /**
     * The target's type is tied to the trigger type's first type parameter, so a target of the
     * wrong type fails at compile time.
     */
    public <TTarget> GenericHookBuilder<TTarget> on(TriggerType<TTarget, ?> triggerType,
            TTarget target) {
        return new GenericHookBuilder<>(this.research, triggerType, target);
    }

    /**
     * For triggers whose target type is NoTriggerTarget; supplies the shared INSTANCE so callers
     * pass no target argument.
     */
    public GenericHookBuilder<NoTriggerTarget> on(TriggerType<NoTriggerTarget, ?> triggerType) {
        return new GenericHookBuilder<>(this.research, triggerType, NoTriggerTarget.INSTANCE);
    }

    /**
     * Entry-viewed and advancement hooks both target an Identifier and differ only in the
     * registered trigger type they pass up.
     */
    public static class EntryViewedOnceHookBuilder extends ResearchHookBuilder<Identifier> {
        public EntryViewedOnceHookBuilder(ResearchDataBuilder research, Identifier entryId) {
            super(research, TriggerTypeRegistry.ENTRY_VIEWED_ONCE, entryId);
        }
    }

    public static class AdvancementEarnedHookBuilder extends ResearchHookBuilder<Identifier> {
        public AdvancementEarnedHookBuilder(ResearchDataBuilder research, Identifier advancementId) {
            super(research, TriggerTypeRegistry.ADVANCEMENT, advancementId);
        }
    }

    /**
     * Passes the given trigger type through unchanged; the on methods use it for trigger types
     * that have no dedicated builder here.
     */
    public static class GenericHookBuilder<TTarget> extends ResearchHookBuilder<TTarget> {
        public GenericHookBuilder(ResearchDataBuilder research,
                TriggerType<TTarget, ?> triggerType, TTarget target) {
            super(research, triggerType, target);
        }
    }
}
