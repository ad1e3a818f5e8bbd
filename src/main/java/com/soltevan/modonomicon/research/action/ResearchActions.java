/*
 * Looks up a fact's action and carries it out for a player on a given node. perform checks, in
 * order, that the node and fact exist, the node is unlocked, the fact has an action, the player's
 * stage admits the fact, every effect is available and the cost can be planned. Only then does it
 * grant the fact and run the effects, pay the planned cost and sync state. Every early return
 * happens before any grant, effect or payment.
 */
package com.soltevan.modonomicon.research.action;

import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.cost.ResearchCostPlan;
import com.soltevan.modonomicon.research.data.ResearchData;
import com.soltevan.modonomicon.research.data.ResearchDataManager;
import com.soltevan.modonomicon.research.data.ResearchDisplay;
import com.soltevan.modonomicon.research.data.ResearchFactDefinition;
import com.soltevan.modonomicon.research.data.ResearchNodeDefinition;
import com.soltevan.modonomicon.research.data.ResearchStageDefinition;
import com.soltevan.modonomicon.research.effect.ResearchEffect;
import com.soltevan.modonomicon.research.effect.ResearchEffectContext;
import com.soltevan.modonomicon.research.state.PlayerResearchState;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Finding a fact's action and performing it: validates the fact, checks and pays its cost and
 * runs its effects.
 */
public final class ResearchActions {
    private ResearchActions() {}

    /**
     * @return the fact's action, or empty if it has none.
     */
    public static Optional<ResearchAction> actionFor(Identifier factId) {
        var fact = ResearchDataManager.get().data().factDefinitions().get(factId);
        return fact == null ? Optional.empty() : fact.displayOrEmpty().flatMap(ResearchDisplay::action);
    }

    /**
     * Returns the 1-based number of the first stage whose required facts include the fact, or 0 if
     * none do; a fact listed only in stages().get(1) gives 2.
     */
    private static int stageOf(ResearchNodeDefinition node, Identifier factId) {
        for (var i = 0; i < node.stages().size(); i++) {
            if (node.stages().get(i).requiredFacts().contains(factId)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * INVALID covers unknown ids, a locked node, a fact without an action and a stage mismatch;
     * UNAVAILABLE covers an unavailable effect or a run that changed nothing.
     */
    public enum Result {
        PERFORMED,
        INVALID,
        UNAVAILABLE,
        /**
         * The fact is available but its cost cannot be covered right now.
         */
        UNAFFORDABLE
    }

    public static Result perform(ServerPlayer player, Identifier nodeId, Identifier factId) {
        var data = ResearchDataManager.get().data();

        var node = data.nodeDefinitions().get(nodeId);
        var fact = data.factDefinitions().get(factId);
        if (node == null || fact == null) {
            return Result.INVALID;
        }

        var state = ResearchServices.state().getStateFor(player);
        if (!state.isNodeUnlocked(nodeId)) {
            return Result.INVALID;
        }

        var stageIndex = state.getNodeStageIndex(nodeId);

        var action = fact.displayOrEmpty().flatMap(ResearchDisplay::action).orElse(null);
        if (action == null) {
            return Result.INVALID;
        }

        if (action.repeatable()) {
            // A repeatable fact is offered while the player is anywhere from its stage onwards.
            var factStage = stageOf(node, factId);
            // Example: a fact listed in stage 2 is refused at stage index 1 and allowed at 2 or 3,
            // and already holding the fact does not block a repeat.
            if (factStage < 1 || stageIndex < factStage) {
                return Result.INVALID;
            }
        } else {
            // The stage index is 1-based here, so 0 or anything past the last stage leaves no
            // current stage to act in.
            if (stageIndex < 1 || stageIndex > node.stages().size()) {
                return Result.INVALID;
            }
            var currentStage = node.stages().get(stageIndex - 1);
            if (!currentStage.requiredFacts().contains(factId) || state.hasFact(factId)) {
                return Result.INVALID;
            }
        }

        var context = new ResearchEffectContext(factId);
        if (!action.isAvailable(player, context)) {
            return Result.UNAVAILABLE;
        }
        // Planning only reserves, and nothing is spent until the state change below has happened.
        var reserved = action.cost().plan(player);
        if (reserved.isEmpty()) {
            return Result.UNAFFORDABLE;
        }

        // Uses |= rather than || so every effect still runs after the grant or an earlier effect
        // has already reported a change.
        var changed = ResearchServices.hooks().applyStateChange(player, () -> {
            var stateChanged = false;
            if (action.grantsFact()) {
                stateChanged |= ResearchServices.state().grantFact(player, factId);
            }
            for (var effect : action.effects()) {
                stateChanged |= effect.apply(player, context);
            }
            return stateChanged;
        });
        // If neither the grant nor any effect changed anything, the reserved cost is never paid.
        if (!changed) {
            return Result.UNAVAILABLE;
        }

        action.cost().pay(player, reserved.get());
        ResearchServices.state().syncFor(player);

        return Result.PERFORMED;
    }
}
