/*
 * Registers one presenter per built-in research cost type with ScholarshipCostPresenterRegistry,
 * keyed by that cost type's id. Each presenter casts the cost entry to its concrete class, asks
 * how much of it the player holds, and builds a ScholarshipRow with an icon, a title, a group
 * and a met flag. The item and levels presenters also attach a progress fraction clamped to the
 * target. The durability presenter only checks whether any matching item is held and supplies a
 * not-held line instead of progress.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.registry.ResearchCostTypeRegistry;
import com.soltevan.modonomicon.research.cost.DurabilityCostEntry;
import com.soltevan.modonomicon.research.cost.ItemCostEntry;
import com.soltevan.modonomicon.research.cost.LevelsCostEntry;
import com.soltevan.modonomicon.research.data.ResearchGroups;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Presenters for the built-in research cost types:
 * {@link ResearchCostTypeRegistry#ITEM},
 * {@link ResearchCostTypeRegistry#DURABILITY} and
 * {@link ResearchCostTypeRegistry#LEVELS}.
 */
final class DefaultScholarshipCostPresenters {

    private DefaultScholarshipCostPresenters() {
    }

    /**
     * Each lambda casts the cost to one concrete entry class, so it relies on the registry only
     * passing costs of the type it was registered under; any other entry class would throw
     * ClassCastException.
     */
    static void register() {
        ScholarshipCostPresenterRegistry.register(ResearchCostTypeRegistry.ITEM.id(), (cost, ctx, forceMet) -> {
            ItemCostEntry item = (ItemCostEntry) cost;
            int held = item.heldCount(ctx.player());
            // Clamps the shown count to the target so the fraction never exceeds it: holding 10 of
            // a required 4 shows 4/4, holding 2 shows 2/4. With forceMet the full count is shown
            // whatever is held, and met then follows from displayed >= count.
            int displayed = forceMet ? item.count() : Math.min(held, item.count());
            return ScholarshipRow.of(List.of(ScholarshipIcon.of(item.item().displayStack())), item.item().displayName())
                    .withGroup(ScholarshipRows.group(ResearchGroups.ITEMS, ctx))
                    .withProgress(new ScholarshipRow.Progress(displayed, item.count()))
                    .withMet(displayed >= item.count());
        });

        ScholarshipCostPresenterRegistry.register(ResearchCostTypeRegistry.DURABILITY.id(), (cost, ctx, forceMet) -> {
            DurabilityCostEntry dur = (DurabilityCostEntry) cost;
            // A durability cost needs only one matching item held (heldCount above zero), so there
            // is no fraction; the missing line is what the tooltip shows while this is not met.
            boolean met = forceMet || dur.heldCount(ctx.player()) > 0;
            return ScholarshipRow.of(List.of(ScholarshipIcon.of(dur.item().displayStack())),
                            Component.translatable("modonomicon.gui.requirements.cost.durability",
                                    dur.amount(), dur.item().displayName()))
                    .withGroup(ScholarshipRows.group(ResearchGroups.ITEMS, ctx))
                    .withMet(met)
                    .withMissing(Component.translatable("modonomicon.gui.requirements.cost.not_held"));
        });

        ScholarshipCostPresenterRegistry.register(ResearchCostTypeRegistry.LEVELS.id(), (cost, ctx, forceMet) -> {
            LevelsCostEntry levels = (LevelsCostEntry) cost;
            int held = levels.heldCount(ctx.player());
            // Same clamping as the item cost: with 3 levels held and 5 required the row shows 3/5
            // and is not met.
            int displayed = forceMet ? levels.amount() : Math.min(held, levels.amount());
            return ScholarshipRow.of(List.of(ScholarshipIcons.icon(ScholarshipIcons.COST_LEVELS)),
                            Component.translatable("modonomicon.gui.requirements.cost.levels", levels.amount()))
                    .withGroup(ScholarshipRows.group(ResearchGroups.PROGRESS, ctx))
                    .withProgress(new ScholarshipRow.Progress(displayed, levels.amount()))
                    .withMet(displayed >= levels.amount());
        });
    }
}
