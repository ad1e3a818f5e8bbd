package com.soltevan.modonomicon.research.cost;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * One ingredient of a {@link com.soltevan.modonomicon.research.data.ResearchCost}.
 */
public interface ResearchCostEntry {
    /**
     * The codec registration behind this entry's {@code type} - its codec and stream codec live
     * there.
     */
    ResearchCostType<?> type();

    /**
     * Plan ordering rank among a cost's entries; the default is 1.
     */
    default int planRank() {
        // Entries that do not override this keep 1. The durability entry returns 0.
        return 1;
    }

    /**
     * @return how many the player could offer right now. Advisory only - the authoritative check
     * is {@link #plan}.
     */
    int heldCount(Player player);

    /**
     * Tries to reserve this entry's requirement out of {@code plan}. On success the reservation
     * must be recorded in the plan so that {@link #apply} can find it later via
     * {@link ResearchCostPlan#reservationsOf}; on failure the plan must be left as it was found.
     */
    boolean plan(ResearchCostPlan plan);

    /**
     * Spends this entry's reservation.
     */
    void apply(ServerPlayer player, ResearchCostPlan plan);

    /**
     * The label shown in the scholarship prompt.
     */
    Component describe();
}
