package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.research.cost.DurabilityCostEntry;
import com.soltevan.modonomicon.research.cost.ItemCostEntry;
import com.soltevan.modonomicon.research.cost.ResearchCostEntry;
import com.soltevan.modonomicon.research.data.ResearchCost;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

/**
 * Collects cost entries in the order they are added; toResearchCost turns them into the runtime
 * {@link ResearchCost}, which is what the research JSON holds.
 */
public final class ResearchCostModel {
    private final List<ResearchCostEntry> entries = new ArrayList<>();

    private ResearchCostModel() {
    }

    public static ResearchCostModel create() {
        return new ResearchCostModel();
    }

    /** One of the item. */
    public ResearchCostModel item(ItemLike item) {
        return this.item(new ItemStackTemplate(item.asItem()));
    }

    /**
     * The stack's count becomes the number of items paid; the matcher itself matches a single
     * item with the stack's data.
     */
    public ResearchCostModel item(ItemStackTemplate stack) {
        var single = new ItemStackTemplate(stack.item(), 1, stack.components());
        this.entries.add(new ItemCostEntry(ResearchItemMatcher.of(single), stack.count()));
        return this;
    }

    /** Damages a held or carried item of this kind by amount. */
    public ResearchCostModel durability(ItemLike item, int amount) {
        this.entries.add(new DurabilityCostEntry(ResearchItemMatcher.of(item), amount));
        return this;
    }

    /** Appends the other model's entries to this one. */
    public ResearchCostModel merge(ResearchCostModel other) {
        this.entries.addAll(other.entries);
        return this;
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    public ResearchCost toResearchCost() {
        return new ResearchCost(this.entries);
    }
}
