package com.soltevan.modonomicon.api.datagen;

import com.soltevan.modonomicon.api.datagen.book.BookEntryModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookResearchNodeUnlockedConditionModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageRef;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

/**
 * Builds unlock conditions that point at research nodes generated for a book. Every method that
 * records into the store needs both a book context and a store.
 */
public class ResearchHelper {

    private final BookContextHelper context;
    private final GeneratedBookResearchStore store;

    /**
     * Leaves context and store null, so every method that records into the store throws
     * IllegalStateException.
     */
    public ResearchHelper() {
        this(null, null);
    }

    public ResearchHelper(BookContextHelper context, GeneratedBookResearchStore store) {
        this.context = context;
        this.store = store;
    }


    /**
     * Creates a condition that is met when the given entry is read.
     */
    public BookResearchNodeUnlockedConditionModel entryViewedOnce(BookEntryModel requiredEntry) {
        // The default tooltip nests the entry's name as its own translation key.
        return this.entryViewedOnce(requiredEntry, Component.translatable("tooltip.modonomicon.condition.entry_unlocked", Component.translatable(requiredEntry.getName())));
    }

    /**
     * Creates a condition that is met when the given entry is read.
     *
     * @param tooltip The tooltip to display when the condition is not met.
     */
    public BookResearchNodeUnlockedConditionModel entryViewedOnce(BookEntryModel requiredEntry, Component tooltip) {
        // Both are checked because the context's mod id and book id are read just below.
        if (this.store == null || this.context == null)
            throw new IllegalStateException("entryViewedOnce() requires a book-bound ConditionHelper. Ensure the book subprovider creates a ConditionHelper with book context.");

        Identifier markerNode = Identifier.fromNamespaceAndPath(this.context.modId(), this.context.bookId());
        // The returned condition refers to the store's node id for this entry, so the entry is
        // recorded in the store before the condition is built.
        this.store.addEntryViewedOnce(requiredEntry.getId());
        return BookResearchNodeUnlockedConditionModel.create()
                .withNode(this.store.nodeId(requiredEntry.getId()))
                .withTooltip(tooltip);
    }

    /**
     * Creates a marker condition on the entry-viewed node, without a tooltip.
     */
    public BookResearchNodeUnlockedConditionModel markerUntilEntryViewed(BookEntryModel requiredEntry) {
        // Records the same request as entryViewedOnce, but the condition carries no tooltip.
        this.requireStore("markerUntilEntryViewed()");
        this.store.addEntryViewedOnce(requiredEntry.getId());
        return BookResearchNodeUnlockedConditionModel.create().withNode(this.store.nodeId(requiredEntry.getId()));
    }

    /** Creates a marker condition on the crafted node of `target`. */
    public BookResearchNodeUnlockedConditionModel markerUntilCrafted(ItemStackTemplate target) {
        // Every overload ends in the ResearchItemMatcher variant, so the store sees one kind of
        // key.
        return this.markerUntilCrafted(ResearchItemMatcher.of(target));
    }

    /** Creates a marker condition on the crafted node of `target`. */
    public BookResearchNodeUnlockedConditionModel markerUntilCrafted(Item target) {
        return this.markerUntilCrafted(new ItemStackTemplate(target));
    }

    /** Creates a marker condition on the crafted node of `target`. */
    public BookResearchNodeUnlockedConditionModel markerUntilCrafted(ItemLike target) {
        // Only the item is kept; the template is built from asItem() alone.
        return this.markerUntilCrafted(new ItemStackTemplate(target.asItem()));
    }

    /** Creates a marker condition on the crafted node of the items in `tag`. */
    public BookResearchNodeUnlockedConditionModel markerUntilCrafted(TagKey<Item> tag) {
        return this.markerUntilCrafted(ResearchItemMatcher.tag(tag));
    }

    /** Creates a marker condition on the crafted node of `target`. */
    public BookResearchNodeUnlockedConditionModel markerUntilCrafted(ResearchItemMatcher target) {
        this.requireStore("markerUntilCrafted()");
        // Same request and node as crafted(), without the tooltip, so both kinds of condition can
        // point at one crafted node.
        this.store.addItemCrafted(target);
        return BookResearchNodeUnlockedConditionModel.create().withNode(this.store.craftedNodeId(target));
    }

    /** Creates a marker condition on the acquired node of `target`. */
    public BookResearchNodeUnlockedConditionModel markerUntilAcquired(ItemStackTemplate target) {
        return this.markerUntilAcquired(ResearchItemMatcher.of(target));
    }

    /** Creates a marker condition on the acquired node of `target`. */
    public BookResearchNodeUnlockedConditionModel markerUntilAcquired(Item target) {
        return this.markerUntilAcquired(new ItemStackTemplate(target));
    }

    /** Creates a marker condition on the acquired node of `target`. */
    public BookResearchNodeUnlockedConditionModel markerUntilAcquired(ItemLike target) {
        return this.markerUntilAcquired(new ItemStackTemplate(target.asItem()));
    }

    /** Creates a marker condition on the acquired node of the items in `tag`. */
    public BookResearchNodeUnlockedConditionModel markerUntilAcquired(TagKey<Item> tag) {
        return this.markerUntilAcquired(ResearchItemMatcher.tag(tag));
    }

    /** Creates a marker condition on the acquired node of `target`. */
    public BookResearchNodeUnlockedConditionModel markerUntilAcquired(ResearchItemMatcher target) {
        this.requireStore("markerUntilAcquired()");
        this.store.addItemAcquired(target);
        return BookResearchNodeUnlockedConditionModel.create().withNode(this.store.acquiredNodeId(target));
    }

    /** Unlocks when `target` is crafted. */
    public BookResearchNodeUnlockedConditionModel crafted(ItemStackTemplate target) {
        return this.crafted(ResearchItemMatcher.of(target));
    }

    /** Unlocks when `target` is crafted. */
    public BookResearchNodeUnlockedConditionModel crafted(ItemLike target) {
        return this.crafted(new ItemStackTemplate(target.asItem()));
    }

    /** Unlocks when an item in `tag` is crafted. */
    public BookResearchNodeUnlockedConditionModel crafted(TagKey<Item> tag) {
        return this.crafted(ResearchItemMatcher.tag(tag));
    }

    /** Unlocks when `target` is crafted. */
    public BookResearchNodeUnlockedConditionModel crafted(ResearchItemMatcher target) {
        this.requireStore("crafted()");
        this.store.addItemCrafted(target);
        return BookResearchNodeUnlockedConditionModel.create()
                .withNode(this.store.craftedNodeId(target))
                .withTooltip(Component.translatable("tooltip.modonomicon.condition.item_crafted", target.displayName()));
    }

    /** Unlocks when `target` is acquired. */
    public BookResearchNodeUnlockedConditionModel acquired(ItemStackTemplate target) {
        return this.acquired(ResearchItemMatcher.of(target));
    }

    /** Unlocks when `target` is acquired. */
    public BookResearchNodeUnlockedConditionModel acquired(ItemLike target) {
        return this.acquired(new ItemStackTemplate(target.asItem()));
    }

    /** Unlocks when an item in `tag` is acquired. */
    public BookResearchNodeUnlockedConditionModel acquired(TagKey<Item> tag) {
        return this.acquired(ResearchItemMatcher.tag(tag));
    }

    /** Unlocks when `target` is acquired. */
    public BookResearchNodeUnlockedConditionModel acquired(ResearchItemMatcher target) {
        this.requireStore("acquired()");
        this.store.addItemAcquired(target);
        return BookResearchNodeUnlockedConditionModel.create()
                .withNode(this.store.acquiredNodeId(target))
                .withTooltip(Component.translatable("tooltip.modonomicon.condition.item_acquired", target.displayName()));
    }

    /**
     * Checks the context as well as the store and names the calling method in the exception, so a
     * helper built without book context fails when first used.
     */
    private void requireStore(String method) {
        if (this.store == null || this.context == null)
            throw new IllegalStateException(method + " requires a book-bound ConditionHelper. Ensure the book subprovider creates a ConditionHelper with book context.");
    }

    /** Returns a reference to the generated research node of the entry. */
    public ResearchNodeRef entryResearchNode(BookEntryModel entry) {
        this.requireStore("entryResearchNode()");
        // Only looks up the id; unlike the condition methods, it records no request in the store.
        return ResearchNodeRef.of(this.store.researchNodeId(entry.getId()));
    }

    /** Returns a reference to a generated research stage of the entry. */
    public ResearchStageRef entryResearchStage(BookEntryModel entry, String stageName) {
        this.requireStore("entryResearchStage()");
        return this.store.researchStageRef(entry.getId(), stageName);
    }

    /** Records an entry research request. */
    public void addEntryResearch(GeneratedBookResearchStore.EntryResearchRequest request) {
        this.requireStore("addEntryResearch()");
        // Passes the request to the store without checking it.
        this.store.addEntryResearch(request);
    }
}
