package com.soltevan.modonomicon.research.state;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.research.ResearchFeedback;
import com.soltevan.modonomicon.research.data.ResearchData;
import com.soltevan.modonomicon.research.data.ResearchDataManager;
import com.soltevan.modonomicon.research.data.ResearchNodeDefinition;
import com.soltevan.modonomicon.research.effect.ResearchEffectContext;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Every player's research state. The server's copy changes; the client's copy of a player is what
 * was last synced to it.
 */
public final class ResearchStateManager {
    private static final ResearchStateManager INSTANCE = new ResearchStateManager();

    private final Map<UUID, PlayerResearchState> serverStates = new ConcurrentHashMap<>();
    private final Map<UUID, PlayerResearchState> clientStates = new ConcurrentHashMap<>();

    private ResearchStateManager() {
    }

    public static ResearchStateManager get() {
        return INSTANCE;
    }

    /**
     * The server's state for a server player, the synced copy for a client player (empty until the
     * first sync).
     */
    public PlayerResearchState getStateFor(Player player) {
        if (player instanceof ServerPlayer) {
            return this.serverStates.computeIfAbsent(player.getUUID(), uuid -> new PlayerResearchState());
        }
        return this.clientStates.getOrDefault(player.getUUID(), new PlayerResearchState());
    }

    /**
     * Grants the fact, showing its toast if it has one. Does not re-evaluate nodes and stages.
     *
     * @return true if the fact was new.
     */
    public boolean grantFact(ServerPlayer player, Identifier factId) {
        if (!this.getStateFor(player).grantFact(factId)) {
            return false;
        }
        var fact = ResearchDataManager.get().data().factDefinitions().get(factId);
        if (fact != null) {
            fact.toastOrEmpty().ifPresent(toast -> ResearchFeedback.toast(player, toast));
        }
        return true;
    }

    /**
     * Adds to the value, showing its toast if it has one and the value grew.
     *
     * @return true if the value changed.
     */
    public boolean addValue(ServerPlayer player, Identifier valueId, int amount) {
        if (!this.getStateFor(player).addValue(valueId, amount)) {
            return false;
        }
        var value = ResearchDataManager.get().data().valueDefinitions().get(valueId);
        if (value != null && amount > 0) {
            value.toastOrEmpty().ifPresent(toast -> ResearchFeedback.toast(player, toast));
        }
        return true;
    }

    /**
     * Unlocks every node whose requirements are met and completes every automatic stage whose
     * requirements are met, until nothing changes: a completed stage's effects may meet further
     * requirements. Manual stages wait for {@link #completeManualStage}.
     *
     * @return true if anything changed.
     */
    public boolean reevaluate(ServerPlayer player) {
        var data = ResearchDataManager.get().data();
        var state = this.getStateFor(player);
        var any = false;
        boolean progressed;
        do {
            progressed = false;
            for (var node : data.nodeDefinitions().values()) {
                if (!state.isNodeUnlocked(node.id())) {
                    if (!met(state, data, node.requiredFacts(), node.requiredValues(), node.requiredStages())) {
                        continue;
                    }
                    state.unlockNode(node.id());
                    progressed = true;
                }
                progressed |= state.startNodeIfNotStarted(node.id());
                for (var rule = this.currentStage(state, data, node); rule.isPresent() && !rule.get().completion().isManual();
                     rule = this.currentStage(state, data, node)) {
                    this.completeStage(player, state, rule.get());
                    progressed = true;
                }
            }
            any |= progressed;
        } while (progressed);
        return any;
    }

    /**
     * The node's current stage if the node is unlocked and the stage's requirements are met.
     */
    private Optional<ResearchData.NodeStageRule> currentStage(PlayerResearchState state, ResearchData data, ResearchNodeDefinition node) {
        var index = state.currentStageIndex(node.id());
        if (!state.isNodeUnlocked(node.id()) || index >= node.stages().size()) {
            return Optional.empty();
        }
        var stage = node.stages().get(index);
        return met(state, data, stage.requiredFacts(), stage.requiredValues(), List.of())
                ? Optional.of(new ResearchData.NodeStageRule(node.id(), index, stage)) : Optional.empty();
    }

    private static boolean met(PlayerResearchState state, ResearchData data, List<Identifier> facts,
                               List<ResearchNodeDefinition.ValueRequirement> values,
                               List<ResearchNodeDefinition.StageDependency> stages) {
        return facts.stream().allMatch(state::hasFact)
                && values.stream().allMatch(value -> state.getValue(value.valueId()) >= value.threshold())
                && stages.stream().allMatch(dependency -> {
                    var location = data.stageLocations().get(dependency.stageId());
                    return location != null && location.nodeId().equals(dependency.nodeId())
                            && state.isStageCompleted(location.nodeId(), location.stageIndex());
                });
    }

    /**
     * Advances the node past the stage, then applies the stage's effects and shows its toast,
     * both only the first time the stage is completed.
     */
    private void completeStage(ServerPlayer player, PlayerResearchState state, ResearchData.NodeStageRule rule) {
        state.completeCurrentStage(rule.nodeId());
        if (state.markEffectsGranted(rule.stage().id())) {
            var context = new ResearchEffectContext(rule.stage().id());
            for (var effect : rule.stage().effects()) {
                effect.apply(player, context);
            }
            rule.stage().toast().ifPresent(toast -> ResearchFeedback.toast(player, toast));
        }
    }

    /**
     * The node's current stage if it is manual and its requirements are met; its cost is not
     * checked.
     */
    public Optional<ResearchData.NodeStageRule> readyManualStage(ServerPlayer player, Identifier nodeId) {
        var data = ResearchDataManager.get().data();
        var node = data.nodeDefinitions().get(nodeId);
        return node == null ? Optional.empty()
                : this.currentStage(this.getStateFor(player), data, node).filter(rule -> rule.completion().isManual());
    }

    /**
     * Completes the manual stage if it is still the node's current stage. The caller pays its cost.
     */
    public void completeManualStage(ServerPlayer player, ResearchData.NodeStageRule rule) {
        var state = this.getStateFor(player);
        if (state.isNodeUnlocked(rule.nodeId()) && state.currentStageIndex(rule.nodeId()) == rule.stageIndex()) {
            this.completeStage(player, state, rule);
        }
    }

    /**
     * Sends the player's state to their client: it goes out in its saved form and the client's
     * copy is read back from that.
     */
    public void syncFor(ServerPlayer player) {
        this.clientStates.put(player.getUUID(), PlayerResearchState.load(this.getStateFor(player).save()));
        Modonomicon.LOG.debug("Synced research of {}", player.getGameProfile().name());
    }

    /**
     * Every player's state, under their UUID.
     */
    public CompoundTag save() {
        var tag = new CompoundTag();
        this.serverStates.forEach((uuid, state) -> tag.put(uuid.toString(), state.save()));
        return tag;
    }

    /**
     * Replaces every player's state with what {@link #save} wrote.
     */
    public void load(CompoundTag tag) {
        this.serverStates.clear();
        for (var key : tag.keySet()) {
            this.serverStates.put(UUID.fromString(key), PlayerResearchState.load(tag.getCompoundOrEmpty(key)));
        }
    }
}
