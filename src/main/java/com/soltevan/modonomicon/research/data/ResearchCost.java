package com.soltevan.modonomicon.research.data;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.registry.ResearchCostTypeRegistry;
import com.soltevan.modonomicon.research.cost.ItemCostEntry;
import com.soltevan.modonomicon.research.cost.ResearchCostEntry;
import com.soltevan.modonomicon.research.cost.ResearchCostPlan;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * A list of cost entries which must all be met for the cost to be payable. Evaluable as informational status (e.g. for
 * disabling a button and showing which costs are missing) or atomically: {@link #plan} reserves every cost of the list
 * and {@link #pay} commits the reservation, on the server only.
 * <p>
 * An empty cost is always payable as free.
 *
 * @see ResearchCostEntry
 */
public record ResearchCost(List<ResearchCostEntry> entries) {
    public static final ResearchCost EMPTY = new ResearchCost(List.of());

    public ResearchCost {
        // The copy keeps the record immutable, so later changes to the caller's list cannot alter
        // this cost. List.copyOf also throws on a null list or null entries.
        entries = List.copyOf(entries);
    }

    public static final Codec<ResearchCost> CODEC = ResearchCostTypeRegistry.CODEC.listOf()
                                                            .xmap(ResearchCost::new, ResearchCost::entries);

    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchCost> STREAM_CODEC = ResearchCostTypeRegistry.STREAM_CODEC.apply(ByteBufCodecs.list())
                                                                                                 .map(ResearchCost::new, ResearchCost::entries);

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    private List<ResearchCostEntry> planOrder() {
        // Stream sorting is stable, so entries with equal planRank keep their declaration order.
        // Both planning and paying walk this order, so entries are applied in the order they were
        // reserved.
        return this.entries.stream().sorted(Comparator.comparingInt(ResearchCostEntry::planRank)).toList();
    }

    private List<ResearchCostEntry> planEntries(ResearchCostPlan plan) {
        var missing = new ArrayList<ResearchCostEntry>();
        // Item entries are collected in declaration order, independent of planRank, so
        // ItemCostEntry.planAll sees all of them at once.
        var items = this.entries.stream()
                .filter(ItemCostEntry.class::isInstance)
                .map(ItemCostEntry.class::cast)
                .toList();

        boolean itemsPlanned = false;
        for (var entry : this.planOrder()) {
            //all item costs are reserved together in one planning pass - entries are free-standing, so greedily reserving
            //one entry would otherwise be able to consume stock another entry needs
            if (entry instanceof ItemCostEntry) {
                // Item planning happens at the position of the lowest-ranked item entry. Later
                // item entries in the loop are skipped because planAll already covered them.
                if (!itemsPlanned) {
                    itemsPlanned = true;
                    missing.addAll(ItemCostEntry.planAll(items, plan));
                }
            } else if (!entry.plan(plan)) {
                missing.add(entry);
            }
        }
        return missing;
    }

    /**
     * @return the costs that cannot currently be met, in ordinary cost planning order. Always empty in infinite
     * material mode.
     */
    public List<ResearchCostEntry> missing(Player player) {
        // In infinite material mode nothing is evaluated, so no entry reports as missing.
        if (player.hasInfiniteMaterials()) {
            return List.of();
        }
        return this.planEntries(new ResearchCostPlan(player));
    }

    public boolean canAfford(Player player) {
        return this.missing(player).isEmpty();
    }

    /**
     * Reserves every cost in this list. Evaluates atomically - if any cost cannot be met, nothing is reserved and
     * empty is returned. Always succeeds in infinite material mode, reserving nothing.
     */
    public Optional<ResearchCostPlan> plan(Player player) {
        var plan = new ResearchCostPlan(player);

        if (player.hasInfiniteMaterials()) {
            return Optional.of(plan);
        }

        // When any entry is missing, the partly filled plan is discarded rather than returned, so
        // a caller never holds a partial reservation.
        return this.planEntries(plan).isEmpty() ? Optional.of(plan) : Optional.empty();
    }

    /**
     * Commits the given reservation, falling back to a fresh plan in case the player state changed between planning
     * and paying. Logs a warning if the cost still cannot be met - never throws.
     *
     * @return true if the cost was successfully paid.
     */
    public boolean pay(ServerPlayer player, ResearchCostPlan reserved) {
        if (player.hasInfiniteMaterials()) {
            return true;
        }

        // A stale reservation is replanned from scratch. If the replan also fails, nothing is
        // applied.
        var plan = reserved.isStillValid() ? Optional.of(reserved) : this.plan(player);
        if (plan.isEmpty()) {
            Modonomicon.LOG.warn("Research cost {} could not be paid after its state change for player {}",
                    this.entries, player.getGameProfile().name());
            return false;
        }

        for (var entry : this.planOrder()) {
            entry.apply(player, plan.get());
        }
        // This is called once, after every entry has applied, rather than once per entry.
        player.getInventory().setChanged();
        return true;
    }
}
