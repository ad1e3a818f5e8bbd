package com.soltevan.modonomicon.research.data;

import com.soltevan.modonomicon.Modonomicon;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

/**
 * All loaded research: nodes, facts, values, groups and hooks by id, merged from every research
 * data file, plus where each stage sits in its node.
 */
public record ResearchData(Map<Identifier, ResearchNodeDefinition> nodeDefinitions,
                           Map<Identifier, ResearchFactDefinition> factDefinitions,
                           Map<Identifier, ResearchValueDefinition> valueDefinitions,
                           Map<Identifier, ResearchGroupDefinition> groupDefinitions,
                           List<ResearchHookDefinition<?>> allHooks,
                           Map<Identifier, StageLocation> stageLocations) {
    /**
     * Nothing loaded: only the built-in groups.
     */
    public static final ResearchData EMPTY = of(List.of());

    /**
     * The stage at 0-based index stageIndex of the node.
     */
    public record StageLocation(Identifier nodeId, int stageIndex) {
    }

    /**
     * A stage of a node with its index, as the player's state progresses through it.
     */
    public record NodeStageRule(Identifier nodeId, int stageIndex, ResearchStageDefinition stage) {
        public ResearchStageCompletion completion() {
            return this.stage.completion();
        }
    }

    /**
     * The content of one research data file. Every list may be omitted.
     */
    public record Bundle(List<ResearchFactDefinition> facts,
                         List<ResearchValueDefinition> values,
                         List<ResearchGroupDefinition> groups,
                         List<ResearchNodeDefinition> nodes,
                         List<ResearchHookDefinition<?>> hooks) {
        public static final Codec<Bundle> CODEC = RecordCodecBuilder.create(i -> i.group(
                ResearchFactDefinition.CODEC.listOf().optionalFieldOf("facts", List.of()).forGetter(Bundle::facts),
                ResearchValueDefinition.CODEC.listOf().optionalFieldOf("values", List.of()).forGetter(Bundle::values),
                ResearchGroupDefinition.CODEC.listOf().optionalFieldOf("groups", List.of()).forGetter(Bundle::groups),
                ResearchNodeDefinition.CODEC.listOf().optionalFieldOf("nodes", List.of()).forGetter(Bundle::nodes),
                ResearchHookDefinition.CODEC.listOf().optionalFieldOf("hooks", List.of()).forGetter(Bundle::hooks)
        ).apply(i, Bundle::new));
    }

    /**
     * Merges the bundles in order after the built-in groups. A later definition of an id already
     * defined replaces it, with a warning, except that data may redefine a built-in group.
     */
    public static ResearchData of(List<Bundle> bundles) {
        var groups = index(ResearchGroups.builtins(), ResearchGroupDefinition::id, new LinkedHashMap<>(), "group", false);
        var facts = new LinkedHashMap<Identifier, ResearchFactDefinition>();
        var values = new LinkedHashMap<Identifier, ResearchValueDefinition>();
        var nodes = new LinkedHashMap<Identifier, ResearchNodeDefinition>();
        var hooks = new LinkedHashMap<Identifier, ResearchHookDefinition<?>>();
        for (var bundle : bundles) {
            index(bundle.groups(), ResearchGroupDefinition::id, groups, "group", false);
            index(bundle.facts(), ResearchFactDefinition::id, facts, "fact", true);
            index(bundle.values(), ResearchValueDefinition::id, values, "value", true);
            index(bundle.nodes(), ResearchNodeDefinition::id, nodes, "node", true);
            index(bundle.hooks(), ResearchHookDefinition::id, hooks, "hook", true);
        }
        var stageLocations = new LinkedHashMap<Identifier, StageLocation>();
        for (var node : nodes.values()) {
            for (int i = 0; i < node.stages().size(); i++) {
                stageLocations.put(node.stages().get(i).id(), new StageLocation(node.id(), i));
            }
        }
        // Unmodifiable views keep the file order, so nodes are evaluated in a stable order.
        return new ResearchData(Collections.unmodifiableMap(nodes), Collections.unmodifiableMap(facts),
                Collections.unmodifiableMap(values), Collections.unmodifiableMap(groups),
                List.copyOf(hooks.values()), Collections.unmodifiableMap(stageLocations));
    }

    private static <T> Map<Identifier, T> index(List<T> definitions, Function<T, Identifier> id, Map<Identifier, T> into,
                                                String kind, boolean warn) {
        for (var definition : definitions) {
            if (into.put(id.apply(definition), definition) != null && warn) {
                Modonomicon.LOG.warn("Research {} '{}' is defined more than once, the last definition wins", kind, id.apply(definition));
            }
        }
        return into;
    }

    /**
     * The group the trigger type is filed under: the first group, by sort order, that lists it.
     */
    public Optional<ResearchGroupDefinition> groupForTriggerType(Identifier triggerTypeId) {
        return this.groupDefinitions.values().stream()
                .filter(group -> group.triggerTypes().contains(triggerTypeId))
                .min(Comparator.comparingInt(ResearchGroupDefinition::sortOrder));
    }
}
