/*
 * Bundles the inputs that presenters read for one stage (condition context, player, research state
 * and research data) and precomputes two reverse indexes from the data's hooks. The indexes map
 * each fact id and each value id to the hooks that target it, so hooksGranting and
 * hooksIncrementing are map lookups rather than scans over all hooks. Both are built once in the
 * constructor from data.allHooks(), so hooks added to the data afterwards are not seen by this
 * context.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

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
 * Resolution inputs shared by all research-bound components while building the
 * unified rows for a single stage.
 */
public final class RequirementContext {

    private final BookConditionContext conditionContext;
    private final Player player;
    private final PlayerResearchState state;
    private final ResearchData data;
    private final Map<Identifier, List<ResearchHookDefinition<?>>> hooksByFact;
    private final Map<Identifier, List<ResearchHookDefinition<?>>> hooksByValue;

    public RequirementContext(BookConditionContext conditionContext, Player player,
                              PlayerResearchState state, ResearchData data) {
        this.conditionContext = conditionContext;
        this.player = player;
        this.state = state;
        this.data = data;
        // Hooks with a null fact id are filtered out first because groupingBy throws on a null
        // key; a hook with both a fact id and a value id appears in both maps.
        this.hooksByFact = data.allHooks().stream()
                .filter(h -> h.factId() != null)
                .collect(Collectors.groupingBy(ResearchHookDefinition::factId, Collectors.toCollection(ArrayList::new)));
        this.hooksByValue = data.allHooks().stream()
                .filter(h -> h.valueId() != null)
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
     * Hooks that grant the given fact when their trigger fires.
     */
    public List<ResearchHookDefinition<?>> hooksGranting(Identifier factId) {
        // An id no hook grants yields an immutable empty list; for a known id the ArrayList built
        // in the constructor is returned directly, so callers should not modify it.
        return this.hooksByFact.getOrDefault(factId, List.of());
    }

    /**
     * Hooks that increment the given value when their trigger fires.
     */
    public List<ResearchHookDefinition<?>> hooksIncrementing(Identifier valueId) {
        // Same lookup rules as hooksGranting, over the value-id index.
        return this.hooksByValue.getOrDefault(valueId, List.of());
    }
}
