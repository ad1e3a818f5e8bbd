package com.soltevan.modonomicon.research.cost;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A claim being evaluated against a {@link com.soltevan.modonomicon.research.data.ResearchCost}.
 * Entries do not touch the inventory - they reserve against {@link #free} counters here. The plan
 * remembers the inventory as it was when planned, so {@link #isStillValid} can tell whether it has
 * changed since.
 */
public final class ResearchCostPlan {
    /**
     * Sentinel slot for {@link #levels()}, beyond the inventory's own slot range.
     */
    public static final int LEVELS_SLOT = -1;

    /**
     * slot is an inventory index or LEVELS_SLOT. amount is items, durability or levels, depending
     * on the entry.
     */
    public record Reservation(int slot, int amount) {}

    private final Player player;
    private final int[] free;
    /**
     * Copies taken at construction so isStillValid can compare against the inventory as planned.
     */
    private final ItemStack[] planned;
    private final int plannedLevels;
    /**
     * Identity keys keep apart entries that are equal as records, such as two identical item
     * entries in one cost, so each gets its own reservations.
     */
    private final Map<ResearchCostEntry, List<Reservation>> reservations = new IdentityHashMap<>();
    private int levels;

    public ResearchCostPlan(Player player) {
        this.player = player;

        var inventory = player.getInventory();
        this.free = new int[inventory.getContainerSize()];
        this.planned = new ItemStack[this.free.length];
        for (var slot = 0; slot < this.free.length; slot++) {
            var stack = inventory.getItem(slot);
            this.planned[slot] = stack.copy();
            this.free[slot] = stack.getCount();
        }

        this.plannedLevels = player.experienceLevel;
        this.levels = this.plannedLevels;
    }

    public int size() {
        return this.free.length;
    }

    public Player player() {
        return this.player;
    }

    /**
     * The live stack in {@code slot} - entries must not mutate it, only count through it.
     */
    public ItemStack stack(int slot) {
        return this.player.getInventory().getItem(slot);
    }

    /**
     * How many of {@code slot}'s items no planned entry has claimed yet.
     */
    public int free(int slot) {
        // Out-of-range slots, including LEVELS_SLOT, report nothing free.
        return slot >= 0 && slot < this.free.length ? this.free[slot] : 0;
    }

    public int levels() {
        return this.levels;
    }

    /**
     * Callers must keep count within free(slot). No check is made here.
     */
    public void take(ResearchCostEntry entry, int slot, int count) {
        this.free[slot] -= count;
        this.add(entry, new Reservation(slot, count));
    }

    /**
     * Reserves the whole slot for one entry, whatever amount it records - used by durability
     * costs.
     */
    public void claim(ResearchCostEntry entry, int slot, int amount) {
        // Zeroing free makes the whole planned stack count as reserved in isStillValid.
        this.free[slot] = 0;
        this.add(entry, new Reservation(slot, amount));
    }

    public void takeLevels(ResearchCostEntry entry, int amount) {
        // Callers must check levels() first, as the levels entry does.
        this.levels -= amount;
        this.add(entry, new Reservation(LEVELS_SLOT, amount));
    }

    public List<Reservation> reservationsOf(ResearchCostEntry entry) {
        // Entries with nothing reserved get an empty list.
        return this.reservations.getOrDefault(entry, List.of());
    }

    /**
     * False if a reserved slot now holds a different item or fewer than were reserved, or if the
     * player no longer has the reserved levels.
     */
    public boolean isStillValid() {
        var inventory = this.player.getInventory();
        for (var slot = 0; slot < this.free.length; slot++) {
            // For example, a slot planned at 16 with 10 taken has free 6, so it must still hold at
            // least 10 of the same item and components.
            var reserved = this.planned[slot].getCount() - this.free[slot];
            if (reserved > 0) {
                var current = inventory.getItem(slot);
                if (!ItemStack.isSameItemSameComponents(current, this.planned[slot]) || current.getCount() < reserved) {
                    return false;
                }
            }
        }

        // plannedLevels - levels is the total reserved. For example, 30 planned with 5 and 3
        // reserved leaves 22, so at least 8 levels are required now.
        return this.player.experienceLevel >= this.plannedLevels - this.levels;
    }

    private void add(ResearchCostEntry entry, Reservation reservation) {
        this.reservations.computeIfAbsent(entry, key -> new ArrayList<>()).add(reservation);
    }
}
