package com.soltevan.modonomicon.research.data;

import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.research.hook.TriggerContext;
import com.soltevan.modonomicon.research.hook.TriggerHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Immutable index over {@link ResearchHookDefinition}s by their trigger target key. Hooks whose target exposes a
 * non-null {@link TriggerHandler#indexKey index key} are routed to exactly one bucket in
 * {@link #candidatesFor(Object)}; unkeyed hooks remain candidates for every event that reaches this index. A
 * {@code null} event key falls back to all hooks of this type.
 */
public final class ResearchHookIndex<TTarget> {
    /**
     * One shared instance serves every target type.
     */
    private static final ResearchHookIndex<?> EMPTY = new ResearchHookIndex<>(List.of(), List.of(), Map.of());

    private final List<ResearchHookDefinition<TTarget>> allHooks;
    private final List<ResearchHookDefinition<TTarget>> unkeyedHooks;
    private final Map<Object, List<ResearchHookDefinition<TTarget>>> hooksByKey;

    private ResearchHookIndex(List<ResearchHookDefinition<TTarget>> allHooks,
                              List<ResearchHookDefinition<TTarget>> unkeyedHooks,
                              Map<Object, List<ResearchHookDefinition<TTarget>>> hooksByKey) {
        this.allHooks = allHooks;
        this.unkeyedHooks = unkeyedHooks;
        this.hooksByKey = hooksByKey;
    }

    @SuppressWarnings("unchecked")
    public static <TTarget> ResearchHookIndex<TTarget> empty() {
        // This unchecked cast holds only because the shared empty index contains no hooks.
        return (ResearchHookIndex<TTarget>) EMPTY;
    }

    /**
     * Builds the index. Keyed buckets contain keyed hooks and unkeyed hooks merged in their original {@code hooks}
     * order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <TTarget, TContext extends TriggerContext> ResearchHookIndex<TTarget> of(TriggerType<TTarget, TContext> type, List<? extends ResearchHookDefinition<?>> hooks) {
        var handler = type.handler();
        var allHooks = new ArrayList<ResearchHookDefinition<TTarget>>(hooks.size());
        var targetKeys = new ArrayList<Object>(hooks.size());
        for (var hook : hooks) {
            // Unchecked: callers must pass only hooks whose trigger target matches type.
            var typed = (ResearchHookDefinition<TTarget>) hook;
            allHooks.add(typed);
            // Each hook's key is computed once. Null marks a hook as unkeyed. Keys serve as
            // HashMap keys, so equals and hashCode decide bucket membership.
            targetKeys.add(handler.indexKey(typed.triggerTarget()));
        }

        var unkeyedHooks = new ArrayList<ResearchHookDefinition<TTarget>>();
        for (int i = 0; i < allHooks.size(); i++) {
            if (targetKeys.get(i) == null) {
                unkeyedHooks.add(allHooks.get(i));
            }
        }

        // Index lists are built in ascending hook position, which the merge below relies on.
        Map<Object, List<Integer>> indicesByKey = new HashMap<>();
        for (int i = 0; i < targetKeys.size(); i++) {
            var key = targetKeys.get(i);
            if (key != null) {
                indicesByKey.computeIfAbsent(key, k -> new ArrayList<>()).add(i);
            }
        }

        var unkeyedIndices = new ArrayList<Integer>(unkeyedHooks.size());
        for (int i = 0; i < targetKeys.size(); i++) {
            if (targetKeys.get(i) == null) {
                unkeyedIndices.add(i);
            }
        }

        var hooksByKey = new HashMap<Object, List<ResearchHookDefinition<TTarget>>>(indicesByKey.size());
        for (var entry : indicesByKey.entrySet()) {
            var keyedIndices = entry.getValue();
            var candidates = new ArrayList<ResearchHookDefinition<TTarget>>(keyedIndices.size() + unkeyedIndices.size());
            //merge by hook list index to keep the original hooks order
            int k = 0;
            int u = 0;
            // This merges two ascending index lists. For example, keyed [1, 4] and unkeyed [0, 2]
            // give hooks 0, 1, 2, 4.
            while (k < keyedIndices.size() || u < unkeyedIndices.size()) {
                if (u >= unkeyedIndices.size()
                        || (k < keyedIndices.size() && keyedIndices.get(k) < unkeyedIndices.get(u))) {
                    candidates.add(allHooks.get(keyedIndices.get(k++)));
                } else {
                    candidates.add(allHooks.get(unkeyedIndices.get(u++)));
                }
            }
            // Buckets are stored as immutable copies, so returned lists cannot be modified by
            // callers.
            hooksByKey.put(entry.getKey(), List.copyOf(candidates));
        }

        return new ResearchHookIndex<>(List.copyOf(allHooks), List.copyOf(unkeyedHooks), Map.copyOf(hooksByKey));
    }

    /**
     * @return all hooks of this type.
     */
    public List<ResearchHookDefinition<TTarget>> all() {
        return this.allHooks;
    }

    /**
     * @return the hooks that might react to an event with the given index key. For a keyed event this is all hooks
     * registered for that key plus all unkeyed hooks, in original hooks order. For null keys this is all hooks, in
     * original order.
     */
    public List<ResearchHookDefinition<TTarget>> candidatesFor(@Nullable Object key) {
        if (key == null) {
            // A null key also returns keyed hooks of every key, not just the unkeyed ones.
            return this.allHooks;
        }
        // A key with no keyed hooks gets only the unkeyed hooks.
        return this.hooksByKey.getOrDefault(key, this.unkeyedHooks);
    }
}
