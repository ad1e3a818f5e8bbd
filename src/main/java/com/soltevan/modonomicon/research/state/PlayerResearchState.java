package com.soltevan.modonomicon.research.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;

/**
 * One player's research: the facts learned, the values collected, the nodes unlocked, how far each
 * node got, the stages whose effects were applied and the book entries viewed.
 * <p>
 * A node's stage index is stored one-based: 0 means not started, 1 started with its first stage
 * (index 0) in progress, and n means n - 1 stages completed.
 */
public final class PlayerResearchState {
    private static final Codec<Set<Identifier>> ID_SET = Identifier.CODEC.listOf()
            .xmap(LinkedHashSet::new, ArrayList::new);
    private static final Codec<Map<Identifier, Integer>> ID_INTS = Codec.unboundedMap(Identifier.CODEC, Codec.INT);

    /**
     * Writes granted_effect_stages; also reads the legacy rewarded_stages key of older saves, which
     * is never written.
     */
    public static final Codec<PlayerResearchState> CODEC = RecordCodecBuilder.create(i -> i.group(
            ID_SET.optionalFieldOf("facts", Set.of()).forGetter(state -> state.facts),
            ID_SET.optionalFieldOf("unlocked_nodes", Set.of()).forGetter(state -> state.unlockedNodes),
            ID_INTS.optionalFieldOf("values", Map.of()).forGetter(state -> state.values),
            ID_INTS.optionalFieldOf("node_stages", Map.of()).forGetter(state -> state.nodeStages),
            ID_SET.optionalFieldOf("granted_effect_stages", Set.of()).forGetter(state -> state.grantedEffectStages),
            ID_SET.optionalFieldOf("rewarded_stages").forGetter(state -> Optional.empty()),
            ID_SET.optionalFieldOf("viewed_entries", Set.of()).forGetter(state -> state.viewedEntries)
    ).apply(i, (facts, unlocked, values, stages, granted, legacy, viewed) -> {
        var state = new PlayerResearchState(facts, unlocked, values, stages, granted);
        legacy.ifPresent(state.grantedEffectStages::addAll);
        state.viewedEntries.addAll(viewed);
        return state;
    }));

    private final Set<Identifier> facts;
    private final Set<Identifier> unlockedNodes;
    private final Map<Identifier, Integer> values;
    private final Map<Identifier, Integer> nodeStages;
    private final Set<Identifier> grantedEffectStages;
    private final Set<Identifier> viewedEntries = new LinkedHashSet<>();

    public PlayerResearchState() {
        this(Set.of(), Set.of(), Map.of(), Map.of(), Set.of());
    }

    /**
     * Copies every collection, so the state can change without touching the caller's.
     */
    public PlayerResearchState(Set<Identifier> facts, Set<Identifier> unlockedNodes, Map<Identifier, Integer> values,
                               Map<Identifier, Integer> nodeStages, Set<Identifier> grantedEffectStages) {
        this.facts = new LinkedHashSet<>(facts);
        this.unlockedNodes = new LinkedHashSet<>(unlockedNodes);
        this.values = new LinkedHashMap<>(values);
        this.nodeStages = new LinkedHashMap<>(nodeStages);
        this.grantedEffectStages = new LinkedHashSet<>(grantedEffectStages);
    }

    public boolean hasFact(Identifier factId) {
        return this.facts.contains(factId);
    }

    /**
     * @return true if the fact was not held before.
     */
    public boolean grantFact(Identifier factId) {
        return this.facts.add(factId);
    }

    public int getValue(Identifier valueId) {
        return this.values.getOrDefault(valueId, 0);
    }

    /**
     * @return true if the value changed.
     */
    public boolean addValue(Identifier valueId, int amount) {
        if (amount == 0) {
            return false;
        }
        this.values.merge(valueId, amount, Integer::sum);
        return true;
    }

    public boolean isNodeUnlocked(Identifier nodeId) {
        return this.unlockedNodes.contains(nodeId);
    }

    /**
     * @return true if the node was locked before.
     */
    public boolean unlockNode(Identifier nodeId) {
        return this.unlockedNodes.add(nodeId);
    }

    public boolean isNodeStarted(Identifier nodeId) {
        return this.getNodeStageIndex(nodeId) > 0;
    }

    /**
     * @return true only for the call that started the node.
     */
    public boolean startNodeIfNotStarted(Identifier nodeId) {
        if (this.isNodeStarted(nodeId)) {
            return false;
        }
        this.setNodeStageIndex(nodeId, 1);
        return true;
    }

    /**
     * The raw one-based stage index; 0 for a node not started.
     */
    public int getNodeStageIndex(Identifier nodeId) {
        return this.nodeStages.getOrDefault(nodeId, 0);
    }

    public void setNodeStageIndex(Identifier nodeId, int stageIndex) {
        this.nodeStages.put(nodeId, stageIndex);
    }

    public int completedStageCount(Identifier nodeId) {
        return Math.max(0, this.getNodeStageIndex(nodeId) - 1);
    }

    /**
     * The zero-based index of the stage in progress, which is also the number of stages done.
     */
    public int currentStageIndex(Identifier nodeId) {
        return this.completedStageCount(nodeId);
    }

    public boolean isStageCompleted(Identifier nodeId, int stageIndex) {
        return stageIndex < this.completedStageCount(nodeId);
    }

    /**
     * Completes the stage in progress, starting the node first if needed.
     */
    public void completeCurrentStage(Identifier nodeId) {
        this.startNodeIfNotStarted(nodeId);
        this.setNodeStageIndex(nodeId, this.getNodeStageIndex(nodeId) + 1);
    }

    public Set<Identifier> grantedEffectStageIds() {
        return Set.copyOf(this.grantedEffectStages);
    }

    /**
     * Records that the stage's effects were applied.
     *
     * @return true if they had not been applied before.
     */
    public boolean markEffectsGranted(Identifier stageId) {
        return this.grantedEffectStages.add(stageId);
    }

    /**
     * Records that the player opened the book entry.
     *
     * @return true the first time.
     */
    public boolean markEntryViewed(Identifier entryId) {
        return this.viewedEntries.add(entryId);
    }

    /**
     * Saves as compounds: facts, unlocked_nodes, granted_effect_stages and viewed_entries map each id to true,
     * values and node_stages map each id to its number.
     */
    public CompoundTag save() {
        var tag = new CompoundTag();
        tag.put("facts", flags(this.facts));
        tag.put("unlocked_nodes", flags(this.unlockedNodes));
        tag.put("values", numbers(this.values));
        tag.put("node_stages", numbers(this.nodeStages));
        tag.put("granted_effect_stages", flags(this.grantedEffectStages));
        tag.put("viewed_entries", flags(this.viewedEntries));
        return tag;
    }

    /**
     * Reads what {@link #save} wrote, and the legacy rewarded_stages compound of older saves.
     */
    public static PlayerResearchState load(CompoundTag tag) {
        var granted = ids(tag.getCompoundOrEmpty("granted_effect_stages"));
        granted.addAll(ids(tag.getCompoundOrEmpty("rewarded_stages")));
        var state = new PlayerResearchState(ids(tag.getCompoundOrEmpty("facts")), ids(tag.getCompoundOrEmpty("unlocked_nodes")),
                numbers(tag.getCompoundOrEmpty("values")), numbers(tag.getCompoundOrEmpty("node_stages")), granted);
        state.viewedEntries.addAll(ids(tag.getCompoundOrEmpty("viewed_entries")));
        return state;
    }

    private static CompoundTag flags(Set<Identifier> ids) {
        var tag = new CompoundTag();
        ids.forEach(id -> tag.putBoolean(id.toString(), true));
        return tag;
    }

    private static CompoundTag numbers(Map<Identifier, Integer> numbers) {
        var tag = new CompoundTag();
        numbers.forEach((id, number) -> tag.putInt(id.toString(), number));
        return tag;
    }

    private static Set<Identifier> ids(CompoundTag tag) {
        var ids = new LinkedHashSet<Identifier>();
        tag.keySet().forEach(key -> ids.add(Identifier.parse(key)));
        return ids;
    }

    private static Map<Identifier, Integer> numbers(CompoundTag tag) {
        var numbers = new LinkedHashMap<Identifier, Integer>();
        tag.keySet().forEach(key -> numbers.put(Identifier.parse(key), tag.getIntOr(key, 0)));
        return numbers;
    }

    @Override
    public String toString() {
        return "facts=" + this.facts + ", values=" + this.values + ", unlocked=" + this.unlockedNodes
                + ", stages=" + this.nodeStages + ", effects applied=" + this.grantedEffectStages;
    }
}
