/*
 * Bundles what a cost or effect presenter needs: the condition context, the player, their research
 * state and the research data. It also builds two reverse indexes over the data's hooks. The
 * constructor walks data.allHooks() twice, bucketing hooks by fact id and by value id, so
 * hooksGranting and hooksIncrementing are map reads rather than scans. Both index fields are final
 * and filled only in the constructor, so they reflect the hook set at the time the context was
 * created.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.book.conditions.context.BookConditionContext;
import com.soltevan.modonomicon.research.data.ResearchData;
import com.soltevan.modonomicon.research.data.ResearchHookDefinition;
import com.soltevan.modonomicon.research.state.PlayerResearchState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/**
 * Lookups shared by cost/effect presenters: the player's research state, the research
 * data, and reverse maps from facts and values to the hooks that grant or increment them.
 */
public final class ScholarshipContext {

    private final BookConditionContext conditionContext;
    private final Player player;
    private final PlayerResearchState state;
    private final ResearchData data;
    private final Map<Identifier, List<ResearchHookDefinition<?>>> hooksByFact;
    private final Map<Identifier, List<ResearchHookDefinition<?>>> hooksByValue;

    public ScholarshipContext(BookConditionContext conditionContext, Player player, PlayerResearchState state, ResearchData data) {
        this.conditionContext = conditionContext;
        this.player = player;
        this.state = state;
        this.data = data;
        // Hooks with a null fact id are filtered out first because groupingBy rejects null keys. A
        // hook carrying both a fact id and a value id lands in both maps. Hooks that share an id
        // stay in stream encounter order within one ArrayList.
        this.hooksByFact = data.allHooks().stream()
                .filter(hook -> hook.factId() != null)
                .collect(Collectors.groupingBy(ResearchHookDefinition::factId, Collectors.toCollection(ArrayList::new)));
        this.hooksByValue = data.allHooks().stream()
                .filter(hook -> hook.valueId() != null)
                .collect(Collectors.groupingBy(ResearchHookDefinition::valueId, Collectors.toCollection(ArrayList::new)));
    }

    public BookConditionContext conditionContext() {
        return this.conditionContext;
    }

    public Player player() {
        return this.player;
    }

    public PlayerResearchState state() {
        return this.state;
    }

    public ResearchData data() {
        return this.data;
    }

    /**
     * Hooks that grant the given fact.
     */
    public List<ResearchHookDefinition<?>> hooksGranting(Identifier factId) {
        // A fact that no hook grants yields an empty immutable list rather than null, so callers
        // can iterate without a null check.
        return this.hooksByFact.getOrDefault(factId, List.of());
    }

    /**
     * Hooks that increment the given value.
     */
    public List<ResearchHookDefinition<?>> hooksIncrementing(Identifier valueId) {
        // Same empty-list default as hooksGranting, here for values that no hook increments.
        return this.hooksByValue.getOrDefault(valueId, List.of());
    }
}
