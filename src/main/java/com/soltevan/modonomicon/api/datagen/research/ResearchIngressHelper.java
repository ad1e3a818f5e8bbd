/*
 * Builds typed research ingress objects that all share one ResearchDataBuilder, handed in once at
 * construction. Each factory method turns its argument into a target value: item stacks and
 * item-likes become a ResearchItemMatcher via of, and tags via tag. It then passes the builder, a
 * fixed trigger type from TriggerTypeRegistry and that target to a nested ResearchIngress
 * subclass. The two on methods and GenericIngress accept any TriggerType, whose first type
 * argument must match the target's type. ItemUsedIngress also carries a consume count; consume
 * returns a copy rather than changing the instance.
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
 * {@link ResearchIngressHelper} is a helper class for creating {@link ResearchIngress} instances for a {@link ResearchDataBuilder}.
 */
public final class ResearchIngressHelper {
    /**
     * Final and set once, so every ingress this helper creates is constructed with the same
     * builder, whichever factory method produced it.
     */
    private final ResearchDataBuilder research;

    /**
     * Creates a new {@link ResearchIngressHelper} instance.
     * @param research the research data builder instance to add ingresses to
     */
    public ResearchIngressHelper(ResearchDataBuilder research){
        this.research = research;
    }

    /// Backing builders

    /**
     * Mark that the entry has been viewed at least once
     * @param entryId the id of the entry to mark
     * @return the helper object to complete the ingress
     */
    public EntryViewedOnceIngress onEntryViewedOnce(Identifier entryId){
        // The entry id is stored unchanged as the target; the trigger type comes from the nested
        // class's constructor, not from this method.
        return new EntryViewedOnceIngress(this.research, entryId);
    }

    /**
     * Marks that the player has obtained the provided advancement
     * @param advancementId the id of the advancement to await
     * @return the helper object to complete the ingress
     */
    public AdvancementEarnedIngress onAdvancementEarned(Identifier advancementId) {
        // Like onEntryViewedOnce, the identifier is the target as given and only the trigger type
        // differs.
        return new AdvancementEarnedIngress(this.research, advancementId);
    }

    /**
     * Marks that the player has crafted a certain item
     * @param targetItem the item to await crafting of
     * @return the helper object to complete the ingress
     */
    public ItemCraftedIngress onItemCrafted(ItemStackTemplate targetItem) {
        // The four onItemCrafted overloads differ only in how the target is turned into a matcher;
        // all of them end in the constructor that takes a ResearchItemMatcher, so the stored
        // target type is always a matcher.
        return new ItemCraftedIngress(this.research, ResearchItemMatcher.of(targetItem));
    }

    /**
     * Marks that the player has crafted a certain item
     * @param targetItem the item to await crafting of
     * @return the helper object to complete the ingress
     */
    public ItemCraftedIngress onItemCrafted(ItemLike targetItem) {
        // ItemLike is wrapped through the same ResearchItemMatcher.of entry point as a stack
        // template, leaving the choice of overload to the matcher class.
        return new ItemCraftedIngress(this.research, ResearchItemMatcher.of(targetItem));
    }

    /**
     * Marks that the player has crafted a certain item
     * @param targetTag the tag of items to await crafting of
     * @return the helper object to complete the ingress
     */
    public ItemCraftedIngress onItemCrafted(TagKey<Item> targetTag) {
        // A tag goes through ResearchItemMatcher.tag instead of of, so the ingress waits for any
        // item in the tag rather than one item.
        return new ItemCraftedIngress(this.research, ResearchItemMatcher.tag(targetTag));
    }

    /**
     * Marks that the player has crafted a certain item
     * @param targetItem the item to await crafting of
     * @return the helper object to complete the ingress
     */
    public ItemCraftedIngress onItemCrafted(ResearchItemMatcher targetItem) {
        // A ready-made matcher is passed through unwrapped, which allows matchers that the other
        // overloads cannot express.
        return new ItemCraftedIngress(this.research, targetItem);
    }

    /**
     * Marks that the player has acquired a certain item
     * @param targetItem the item to await acquisition of
     * @return the helper object to complete the ingress
     */
    public ItemAcquiredIngress onItemAcquired(ItemStackTemplate targetItem) {
        // Same conversion pattern as onItemCrafted, but the nested class fixes the ITEM_ACQUIRED
        // trigger type.
        return new ItemAcquiredIngress(this.research, ResearchItemMatcher.of(targetItem));
    }

    /**
     * Marks that the player has acquired a certain item
     * @param targetItem the item to await acquisition of
     * @return the helper object to complete the ingress
     */
    public ItemAcquiredIngress onItemAcquired(ItemLike targetItem) {
        return new ItemAcquiredIngress(this.research, ResearchItemMatcher.of(targetItem));
    }

    /**
     * Marks that the player has acquired a certain item
     * @param targetTag the tag of items to await acquisition of
     * @return the helper object to complete the ingress
     */
    public ItemAcquiredIngress onItemAcquired(TagKey<Item> targetTag) {
        // Tag targets again use ResearchItemMatcher.tag.
        return new ItemAcquiredIngress(this.research, ResearchItemMatcher.tag(targetTag));
    }

    /**
     * Marks that the player has acquired a certain item
     * @param targetItem the item to await acquisition of
     * @return the helper object to complete the ingress
     */
    public ItemAcquiredIngress onItemAcquired(ResearchItemMatcher targetItem) {
        return new ItemAcquiredIngress(this.research, targetItem);
    }

    /**
     * Marks that the player has used a certain item. Use {@link ItemUsedIngress#consume(int)} to set the amount of items to consume.
     * @param targetItem the item to await use of
     * @return the helper object to complete the ingress
     */
    public ItemUsedIngress onItemUsed(ItemStackTemplate targetItem) {
        // The result starts with a consume count of 0 through the public constructor; call consume
        // on it to get a copy with another count.
        return new ItemUsedIngress(this.research, ResearchItemMatcher.of(targetItem));
    }

    /**
     * Marks that the player has used a certain item. Use {@link ItemUsedIngress#consume(int)} to set the amount of items to consume.
     * @param targetItem the item to await use of
     * @return the helper object to complete the ingress
     */
    public ItemUsedIngress onItemUsed(ItemLike targetItem) {
        return new ItemUsedIngress(this.research, ResearchItemMatcher.of(targetItem));
    }

    /**
     * Marks that the player has used a certain item. Use {@link ItemUsedIngress#consume(int)} to set the amount of items to consume.
     * @param targetTag the tag of items to await use of
     * @return the helper object to complete the ingress
     */
    public ItemUsedIngress onItemUsed(TagKey<Item> targetTag) {
        // Tag-based use triggers are built the same way, also with a consume count of 0.
        return new ItemUsedIngress(this.research, ResearchItemMatcher.tag(targetTag));
    }

    /**
     * Marks that the player has used a certain item. Use {@link ItemUsedIngress#consume(int)} to set the amount of items to consume.
     * @param targetItem the item to await use of
     * @return the helper object to complete the ingress
     */
    public ItemUsedIngress onItemUsed(ResearchItemMatcher targetItem) {
        // Passing a matcher directly skips every conversion, as in the other matcher overloads.
        return new ItemUsedIngress(this.research, targetItem);
    }

    /// Concrete ingress implementations

    /**
     * Mark that the entry has been viewed at least once
     */
    public static final class EntryViewedOnceIngress extends ResearchIngress<Identifier> {

        /**
         * Create a new {@link EntryViewedOnceIngress} instance.
         * @param research the research data builder instance
         * @param entryId the id of the entry
         */
        public EntryViewedOnceIngress(ResearchDataBuilder research, Identifier entryId) {
            // The trigger type is hard-wired here, so callers of this class can only vary the
            // entry id.
            super(research, TriggerTypeRegistry.ENTRY_VIEWED_ONCE, entryId);
        }
    }

    /**
     * Marks that the player has earned the (normal MC) advancement
     */
    public static final class AdvancementEarnedIngress extends ResearchIngress<Identifier> {
        /**
         * Create a new {@link AdvancementEarnedIngress} instance.
         * @param research the research data builder instance
         * @param advancementId the id of the advancement
         */
        public AdvancementEarnedIngress(ResearchDataBuilder research, Identifier advancementId) {
            // Fixes ADVANCEMENT as the trigger type; the advancement id becomes the target
            // unchanged.
            super(research, TriggerTypeRegistry.ADVANCEMENT, advancementId);
        }
    }

    /**
     * Marks that the player has crafted a certain item
     */
    public static final class ItemCraftedIngress extends ResearchIngress<ResearchItemMatcher> {

        /**
         * Create a new {@link ItemCraftedIngress} instance.
         * @param research the research data builder instance
         * @param targetItem the predicate to await crafting on.
         */
        public ItemCraftedIngress(ResearchDataBuilder research, ResearchItemMatcher targetItem) {
            // All crafted-item ingresses pass through this constructor, so ITEM_CRAFTED is the
            // trigger type for each of them.
            super(research, TriggerTypeRegistry.ITEM_CRAFTED, targetItem);
        }

        /**
         * Create a new {@link ItemCraftedIngress} instance.
         * @param research the research data builder instance
         * @param targetItem the item stack to await crafting of.
         */
        public ItemCraftedIngress(ResearchDataBuilder research, ItemStackTemplate targetItem) {
            // Wraps the template and delegates to the matcher constructor, giving the same result
            // as ResearchIngressHelper.onItemCrafted with a template.
            this(research, ResearchItemMatcher.of(targetItem));
        }
    }

    /**
     * Marks that the player has acquired a certain item
     */
    public static final class ItemAcquiredIngress extends ResearchIngress<ResearchItemMatcher> {

        /**
         * Create a new {@link ItemAcquiredIngress} instance.
         * @param research the research data builder instance
         * @param targetItem the predicate to await acquisition on.
         */
        public ItemAcquiredIngress(ResearchDataBuilder research, ResearchItemMatcher targetItem) {
            // Every acquired-item ingress ends here with ITEM_ACQUIRED.
            super(research, TriggerTypeRegistry.ITEM_ACQUIRED, targetItem);
        }

        /**
         * Create a new {@link ItemAcquiredIngress} instance.
         * @param research the research data builder instance
         * @param targetItem the item stack to await acquisition of.
         */
        public ItemAcquiredIngress(ResearchDataBuilder research, ItemStackTemplate targetItem) {
            // Same delegation as in ItemCraftedIngress: wrap the template, then call the matcher
            // constructor.
            this(research, ResearchItemMatcher.of(targetItem));
        }
    }

    /**
     * Marks that the player has used a certain item. Use {@link ItemUsedIngress#consume(int)} to set the amount of items to consume.
     */
    public static final class ItemUsedIngress extends ResearchIngress<ResearchItemMatcher> {
        /**
         * Final, so a different count needs a new instance; public construction yields 0, and
         * consume rejects negative values.
         */
        private final int consume;

        /**
         * Create a new {@link ItemUsedIngress} instance.
         * @param research the research data builder instance
         * @param targetItem the predicate to await use of.
         */
        public ItemUsedIngress(ResearchDataBuilder research, ResearchItemMatcher targetItem) {
            // Delegates to the private constructor with 0, the default count until consume is
            // called.
            this(research, targetItem, 0);
        }

        /**
         * Create a new {@link ItemUsedIngress} instance.
         * @param research the research data builder instance
         * @param targetItem the item stack to await use of.
         */
        public ItemUsedIngress(ResearchDataBuilder research, ItemStackTemplate targetItem) {
            // Wraps the template and lands in the matcher constructor above, so it also ends up
            // with a count of 0.
            this(research, ResearchItemMatcher.of(targetItem));
        }

        /**
         * Create a new {@link ItemUsedIngress} instance. Internal constructor to allow for the consume count to be set later.
         * @param research the research data builder instance
         * @param targetItem the predicate to await use of.
         * @param consume the amount of items to consume on use
         */
        private ItemUsedIngress(ResearchDataBuilder research, ResearchItemMatcher targetItem, int consume) {
            // Every ItemUsedIngress, whichever constructor is used, passes through here, so
            // ITEM_USED is always its trigger type.
            super(research, TriggerTypeRegistry.ITEM_USED, targetItem);
            // The count is assigned after the super call, as Java requires, and is not checked
            // here; only consume checks it, which is why this constructor is private.
            this.consume = consume;
        }

        /**
         * Set the amount of items to consume when the trigger is fired.
         * @param consume the amount to consume. Must not be negative.
         * @return the new {@link ItemUsedIngress} instance
         * @throws IllegalArgumentException if the given consume count is negative
         */
        public ItemUsedIngress consume(int consume) {
            // Zero passes the check, so consume(0) is allowed and gives the same count as the
            // default.
            if (consume < 0) {
                throw new IllegalArgumentException("consume must not be negative, was " + consume);
            }
            // A new instance is built from the inherited research and target fields, and this one
            // is left unchanged. For example, onItemUsed(item).consume(3) returns a second ingress
            // with a count of 3, while the first keeps 0. Callers must keep the returned object.
            return new ItemUsedIngress(this.research, this.target, consume);
        }

        /**
         * Overrides the base class's hook so the stored count is returned; other ingress kinds get
         * whatever the base class returns.
         */
        @Override
        protected int consumeCount() {
            return this.consume;
        }
    }

    /**
     * Generic ingress object. Can be used to create any ingress that is not covered natively.
     * @param triggerType The trigger type of this ingress
     * @param target The awaited target object for this ingress. For example an {@link Identifier} for {@link #onEntryViewedOnce(Identifier)}. For trigger types without a target use {@link NoTriggerTarget#INSTANCE}.
     * @param <TTarget>    the type of the target
     * @return The ingress object
     */
    public <TTarget> GenericIngress<TTarget> on(TriggerType<TTarget, ?> triggerType, TTarget target) {
        // The shared type parameter ties the target to the trigger type's first type argument, so
        // a target of the wrong type does not compile.
        return new GenericIngress<>(this.research, triggerType, target);
    }

    /**
     * Generic ingress object, for trigger types that have no target object. Can be used to create any ingress that is not covered natively.
     * @param triggerType The trigger type of this ingress
     * @return The ingress object
     */
    public GenericIngress<NoTriggerTarget> on(TriggerType<NoTriggerTarget, ?> triggerType) {
        // For trigger types whose target type is NoTriggerTarget, supplies the singleton INSTANCE
        // so callers need not pass a placeholder.
        return on(triggerType, NoTriggerTarget.INSTANCE);
    }

    /**
     * Generic ingress object. Can be used to create any ingress that is not covered natively.
     */
    public static final class GenericIngress<TTarget> extends ResearchIngress<TTarget> {

        /**
         * Create a new {@link GenericIngress} instance.
         * @param research the research data builder instance
         * @param triggerType the trigger type of the ingress.
         * @param target the  target object for this ingress. For example an {@link Identifier} for {@link #onEntryViewedOnce(Identifier)}. For trigger types without a target use {@link NoTriggerTarget#INSTANCE}.
         */
        public GenericIngress(ResearchDataBuilder research, TriggerType<TTarget, ?> triggerType, TTarget target) {
            // No trigger type is fixed here, unlike the other nested classes; whatever the caller
            // passes goes straight to the base constructor.
            super(research, triggerType, target);
        }
    }
}
