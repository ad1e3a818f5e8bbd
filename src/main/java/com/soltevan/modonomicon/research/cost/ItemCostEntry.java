/*
 * Defines a cost that removes a set number of matching items, and plans any list of such entries
 * together. planAll builds an Assignment from the plan's free counts and grows each entry one item
 * at a time along augmenting paths, which may shift earlier entries onto other slots. It drops
 * entries it cannot fully cover, and only then writes the remaining per-slot counts into the plan
 * with take. apply later removes each reserved amount from its slot.
 */
package com.soltevan.modonomicon.research.cost;

import com.soltevan.modonomicon.registry.ResearchCostTypeRegistry;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Consumes an exact number of matching items. The whole entry list is planned together as a
 * bipartite matching with augmenting paths, so an item that two entries both match is spent by
 * exactly one of them, and the entries can never cost more items than are truly held.
 */
public record ItemCostEntry(ResearchItemMatcher item, int count) implements ResearchCostEntry {
    /**
     * count defaults to 1 and is capped at 6400; planning runs one path search per item, so the
     * cap also bounds that work.
     */
    public static final MapCodec<ItemCostEntry> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ResearchItemMatcher.CODEC.fieldOf("item").forGetter(ItemCostEntry::item),
            Codec.intRange(1, 6400).optionalFieldOf("count", 1).forGetter(ItemCostEntry::count)
    ).apply(instance, ItemCostEntry::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemCostEntry> STREAM_CODEC = StreamCodec.composite(
            ResearchItemMatcher.STREAM_CODEC, ItemCostEntry::item,
            ByteBufCodecs.VAR_INT, ItemCostEntry::count,
            ItemCostEntry::new);

    @Override
    public ResearchCostType<?> type() {
        return ResearchCostTypeRegistry.ITEM;
    }

    @Override
    public int heldCount(Player player) {
        var inventory = player.getInventory();
        var held = 0;
        for (var slot = 0; slot < inventory.getContainerSize(); slot++) {
            var stack = inventory.getItem(slot);
            if (this.item.matches(stack)) {
                held += stack.getCount();
            }
        }

        return held;
    }

    @Override
    public boolean plan(ResearchCostPlan plan) {
        // An empty missing list means this entry was fully covered and recorded; on failure
        // planAll records nothing for it, leaving the plan unchanged.
        return planAll(List.of(this), plan).isEmpty();
    }

    /**
     * Assigns slots to entries in list order via augmenting paths and records every complete
     * assignment in {@code plan}. Entries that cannot be fully covered keep nothing and are
     * returned.
     */
    public static List<ItemCostEntry> planAll(List<ItemCostEntry> entries, ResearchCostPlan plan) {
        var assignment = new Assignment(entries, plan);
        var missing = new ArrayList<ItemCostEntry>();
        for (var entry = 0; entry < entries.size(); entry++) {
            var needed = entries.get(entry).count;
            var covered = 0;
            // Each successful augment raises this entry's total by exactly one and leaves every
            // other entry's total unchanged, so earlier complete entries stay complete.
            while (covered < needed && assignment.augment(entry)) {
                covered++;
            }
            if (covered < needed) {
                // Returns the failed entry's partial claims to remaining before later entries are
                // planned.
                assignment.release(entry);
                missing.add(entries.get(entry));
            }
        }

        // The plan is written only after all entries are settled, because augmenting paths can
        // still move earlier entries between slots.
        for (var entry = 0; entry < entries.size(); entry++) {
            for (var slot = 0; slot < plan.size(); slot++) {
                if (assignment.taken[entry][slot] > 0) {
                    plan.take(entries.get(entry), slot, assignment.taken[entry][slot]);
                }
            }
        }

        return missing;
    }

    private static final class Assignment {
        /**
         * The entries being planned, indexed like the rows of {@link #matches} and {@link #taken}.
         */
        private final List<ItemCostEntry> entries;
        /**
         * matches[e][s] says entry e may draw from slot s, taken[e][s] is how many items e
         * currently holds from s, and remaining[s] is how many items in s are still unassigned.
         */
        private final boolean[][] matches;
        private final int[][] taken;
        private final int[] remaining;

        private Assignment(List<ItemCostEntry> entries, ResearchCostPlan plan) {
            this.entries = entries;
            this.remaining = new int[plan.size()];
            this.matches = new boolean[entries.size()][plan.size()];
            this.taken = new int[entries.size()][plan.size()];
            for (var slot = 0; slot < this.remaining.length; slot++) {
                // Starts from the plan's free counts, not stack sizes, so slots already reserved
                // by other entries are respected.
                this.remaining[slot] = plan.free(slot);
                for (var entry = 0; entry < entries.size(); entry++) {
                    // Empty slots match nothing - not even matchers that accept bare items.
                    this.matches[entry][slot] = this.remaining[slot] > 0 && entries.get(entry).item.matches(plan.stack(slot));
                }
            }
        }

        /**
         * Breadth-first search from the entry over slots. A slot with a spare item ends the
         * search; a full slot leads to each other entry holding items there, and from that entry
         * to the slots it matches. leftSlot records the slot through which an entry was reached,
         * and reachedBy records the entry that first reached a slot.
         */
        private boolean augment(int entry) {
            var slots = this.remaining.length;
            var reachedBy = new int[slots];
            Arrays.fill(reachedBy, -1);
            var leftSlot = new int[this.entries.size()];
            var visited = new boolean[this.entries.size()];
            // Marking the starting entry visited stops the search from routing back through its
            // own holdings.
            visited[entry] = true;
            var queue = new ArrayDeque<Integer>();
            for (var slot = 0; slot < slots; slot++) {
                if (this.matches[entry][slot]) {
                    reachedBy[slot] = entry;
                    queue.add(slot);
                }
            }

            while (!queue.isEmpty()) {
                var slot = queue.poll();
                if (this.remaining[slot] > 0) {
                    this.remaining[slot]--;
                    // Example: B matches slots 0 and 1 and A matches only slot 0, with one item in
                    // each slot. B is planned first and takes slot 0. For A, slot 0 is full and
                    // held by B, so B reaches slot 1, which is free; B takes slot 1, gives back
                    // slot 0, and A takes slot 0.
                    var enter = reachedBy[slot];
                    this.taken[enter][slot]++;
                    // Flip the path: every entry on it takes one from the slot leading to it.
                    while (enter != entry) {
                        var from = leftSlot[enter];
                        this.taken[enter][from]--;
                        enter = reachedBy[from];
                        this.taken[enter][from]++;
                    }

                    return true;
                }

                for (var other = 0; other < this.entries.size(); other++) {
                    // Only entries currently holding items from this slot can give one up, and
                    // released entries hold nothing, so they are never entered.
                    if (!visited[other] && this.taken[other][slot] != 0) {
                        visited[other] = true;
                        leftSlot[other] = slot;
                        for (var next = 0; next < slots; next++) {
                            if (reachedBy[next] == -1 && this.matches[other][next]) {
                                reachedBy[next] = other;
                                queue.add(next);
                            }
                        }
                    }
                }
            }

            // No path ended at a spare item, so the entry cannot grow and no counts were changed.
            return false;
        }

        /**
         * Returns everything the entry holds to the free slot counts, used when the entry cannot
         * be fully covered.
         */
        private void release(int entry) {
            for (var slot = 0; slot < this.remaining.length; slot++) {
                this.remaining[slot] += this.taken[entry][slot];
                this.taken[entry][slot] = 0;
            }
        }

    }

    @Override
    public void apply(ServerPlayer player, ResearchCostPlan plan) {
        var inventory = player.getInventory();
        for (var reservation : plan.reservationsOf(this)) {
            // Slots and amounts come from the reservations planAll recorded for this exact entry,
            // which the plan looks up by identity.
            inventory.removeItem(reservation.slot(), reservation.amount());
        }
    }

    @Override
    public Component describe() {
        return Component.translatable("modonomicon.gui.scholarship.cost.item", this.count, this.item.displayName());
    }
}
