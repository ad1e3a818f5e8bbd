package com.soltevan.modonomicon.research.hook;

import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.registry.TriggerTypeRegistry;
import com.soltevan.modonomicon.research.ResearchServices;

import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Fires research hooks for game events and runs every research state change, so the player's
 * nodes and stages are re-evaluated after it.
 */
public final class ResearchHookService {
    /**
     * Outcome of an item use.
     *
     * @param changed whether the player's research changed.
     * @param handled whether research took over the use: a hook that changed research asked for
     *                items to be consumed, so the item's own use must not run.
     * @param consume how many items of the used stack to consume.
     */
    public record ItemUseOutcome(boolean changed, boolean handled, int consume) {
        public static final ItemUseOutcome NONE = new ItemUseOutcome(false, false, 0);
    }

    /**
     * What firing one event did: whether it changed research and the largest consume count of the
     * hooks that changed it.
     */
    private record Fired(boolean changed, int consume) {
    }

    /**
     * Runs the change, then re-evaluates the player's research (unlocking nodes and completing
     * automatic stages whose requirements are now met) even if the change reported nothing.
     *
     * @return what the change itself reported.
     */
    public boolean applyStateChange(ServerPlayer player, BooleanSupplier change) {
        var changed = change.getAsBoolean();
        ResearchServices.state().reevaluate(player);
        return changed;
    }

    /**
     * The player used the stack in the air. Hooks asking to consume more items than the stack
     * holds do not fire. The caller syncs and consumes.
     */
    public ItemUseOutcome onItemUsed(ServerPlayer player, ItemStack stack) {
        var fired = new Fired[]{new Fired(false, 0)};
        var changed = this.applyStateChange(player, () -> {
            fired[0] = this.fire(TriggerTypeRegistry.ITEM_USED, player, new ItemUsedContext(stack), stack.getCount());
            return fired[0].changed();
        });
        return changed ? new ItemUseOutcome(true, fired[0].consume() > 0, fired[0].consume()) : ItemUseOutcome.NONE;
    }

    public boolean onItemCrafted(ServerPlayer player, ItemStack stack) {
        return this.trigger(TriggerTypeRegistry.ITEM_CRAFTED, player, new ItemCraftedContext(stack));
    }

    public boolean onItemAcquired(ServerPlayer player, ItemStack stack) {
        return this.trigger(TriggerTypeRegistry.ITEM_ACQUIRED, player, new ItemAcquiredContext(stack));
    }

    /**
     * Fires the hooks of any trigger type for the event and syncs the player's research if it
     * changed.
     */
    public <TTarget, TContext extends TriggerContext> boolean trigger(TriggerType<TTarget, TContext> type, ServerPlayer player, TContext context) {
        var changed = this.applyStateChange(player, () -> this.fire(type, player, context, Integer.MAX_VALUE).changed());
        if (changed) {
            ResearchServices.state().syncFor(player);
        }
        return changed;
    }

    /**
     * Grants the fact or adds to the value of each matching hook. Every hook runs, even after an
     * earlier one changed something.
     */
    private <TTarget, TContext extends TriggerContext> Fired fire(TriggerType<TTarget, TContext> type, ServerPlayer player,
                                                                  TContext context, int available) {
        var handler = type.handler();
        var state = ResearchServices.state();
        var changed = false;
        var consume = 0;
        for (var hook : handler.resolve(type, player, context)) {
            if (hook.consume() > available || !handler.matches(hook.triggerTarget(), context)) {
                continue;
            }
            var hookChanged = hook.factId() != null
                    ? state.grantFact(player, hook.factId())
                    : state.addValue(player, hook.valueId(), hook.increment());
            if (hookChanged) {
                changed = true;
                consume = Math.max(consume, hook.consume());
            }
        }
        return new Fired(changed, consume);
    }
}
