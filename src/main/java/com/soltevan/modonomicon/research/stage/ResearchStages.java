/*
 * Completes a player's manual research stage once the stage is ready and its cost can be covered.
 * The cost plan is reserved first. The stage is then completed inside the hooks service's
 * applyStateChange, and only after that is the reserved cost paid and the research state synced to
 * the player.
 */
package com.soltevan.modonomicon.research.stage;

import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.cost.ResearchCostPlan;
import com.soltevan.modonomicon.research.data.ResearchCost;
import com.soltevan.modonomicon.research.data.ResearchData;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class ResearchStages {
    private ResearchStages() {
    }

    public static boolean completeManual(ServerPlayer player, Identifier nodeId) {
        ResearchData.NodeStageRule rule = ResearchServices.state().readyManualStage(player, nodeId).orElse(null);
        if (rule == null) {
            return false;
        }

        ResearchCost cost = rule.completion().cost();
        Optional<ResearchCostPlan> reserved = cost.plan(player);
        // With no plan the cost cannot be met, so the method returns false before any state change
        // or payment.
        if (reserved.isEmpty()) {
            return false;
        }

        ResearchServices.hooks().applyStateChange(player, () -> {
            ResearchServices.state().completeManualStage(player, rule);
            return true;
        });
        cost.pay(player, reserved.get());
        ResearchServices.state().syncFor(player);
        return true;
    }
}
