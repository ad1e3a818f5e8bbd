/*
 * Registers one presenter per built-in research cost type with ResearchCostPresenterRegistry,
 * keyed by that cost type's id. Each presenter casts the cost entry to its concrete class, asks
 * how much of it the player holds, and builds a RequirementRow with an icon, a title, a category
 * and a met flag. The item and levels presenters also attach a progress fraction clamped to the
 * target. The durability presenter only checks whether any matching item is held and supplies a
 * not-held line instead of progress.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.registry.ResearchCostTypeRegistry;
import com.soltevan.modonomicon.research.cost.DurabilityCostEntry;
import com.soltevan.modonomicon.research.cost.ItemCostEntry;
import com.soltevan.modonomicon.research.cost.LevelsCostEntry;
import com.soltevan.modonomicon.research.data.ResearchCategories;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Presenters for the built-in research cost types:
 * {@link ResearchCostTypeRegistry#ITEM},
 * {@link ResearchCostTypeRegistry#DURABILITY} and
 * {@link ResearchCostTypeRegistry#LEVELS}.
 */
final class DefaultResearchCostPresenters {

    private DefaultResearchCostPresenters() {
    }

    /**
     * Each lambda casts the cost to one concrete entry class, so it relies on the registry only
     * passing costs of the type it was registered under; any other entry class would throw
     * ClassCastException.
     */
    static void register() {
        ResearchCostPresenterRegistry.register(ResearchCostTypeRegistry.ITEM.id(), (cost, ctx, forceMet) -> {
            ItemCostEntry item = (ItemCostEntry) cost;
            int held = item.heldCount(ctx.player());
            // Clamps the shown count to the target so the fraction never exceeds it: holding 10 of
            // a required 4 shows 4/4, holding 2 shows 2/4. With forceMet the full count is shown
            // whatever is held, and met then follows from displayed >= count.
            int displayed = forceMet ? item.count() : Math.min(held, item.count());
            return RequirementRow.of(List.of(RequirementIcon.of(item.item().displayStack())), item.item().displayName())
                    .withCategory(ResearchRequirementRows.category(ResearchCategories.ITEMS, ctx))
                    .withProgress(new RequirementRow.Progress(displayed, item.count()))
                    .withMet(displayed >= item.count());
        });

        ResearchCostPresenterRegistry.register(ResearchCostTypeRegistry.DURABILITY.id(), (cost, ctx, forceMet) -> {
            DurabilityCostEntry dur = (DurabilityCostEntry) cost;
            // A durability cost needs only one matching item held (heldCount above zero), so there
            // is no fraction; the missing line is what the tooltip shows while this is not met.
            boolean met = forceMet || dur.heldCount(ctx.player()) > 0;
            return RequirementRow.of(List.of(RequirementIcon.of(dur.item().displayStack())),
                            Component.translatable("modonomicon.gui.requirements.cost.durability",
                                    dur.amount(), dur.item().displayName()))
                    .withCategory(ResearchRequirementRows.category(ResearchCategories.ITEMS, ctx))
                    .withMet(met)
                    .withMissing(Component.translatable("modonomicon.gui.requirements.cost.not_held"));
        });

        ResearchCostPresenterRegistry.register(ResearchCostTypeRegistry.LEVELS.id(), (cost, ctx, forceMet) -> {
            LevelsCostEntry levels = (LevelsCostEntry) cost;
            int held = levels.heldCount(ctx.player());
            // Same clamping as the item cost: with 3 levels held and 5 required the row shows 3/5
            // and is not met.
            int displayed = forceMet ? levels.amount() : Math.min(held, levels.amount());
            return RequirementRow.of(List.of(ResearchIcons.icon(ResearchIcons.COST_LEVELS)),
                            Component.translatable("modonomicon.gui.requirements.cost.levels", levels.amount()))
                    .withCategory(ResearchRequirementRows.category(ResearchCategories.PROGRESS, ctx))
                    .withProgress(new RequirementRow.Progress(displayed, levels.amount()))
                    .withMet(displayed >= levels.amount());
        });
    }
}
