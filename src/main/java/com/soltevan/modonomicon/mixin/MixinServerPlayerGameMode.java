/*
 * Hooks the server's air item-use path so that research hooks can see each use before the item
 * acts. If the hook service reports a change, the research and book visual states are synced to
 * the player. If it also reports the use as handled, the requested count is consumed, feedback is
 * sent and the vanilla method is cancelled with SUCCESS.
 */
package com.soltevan.modonomicon.mixin;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.bookstate.BookVisualStateManager;
import com.soltevan.modonomicon.research.ResearchFeedback;
import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.hook.ResearchHookService;
import com.soltevan.modonomicon.research.state.ResearchStateManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin target class whose useItem method receives the injected handler.
 */
@Mixin(ServerPlayerGameMode.class)
public abstract class MixinServerPlayerGameMode {

    /**
     * Runs when a player uses a non-empty stack in the air; if a research hook handles the use, the requested items
     * are consumed and the use succeeds without running the item's own behaviour.
     */
    @Inject(
            method = "useItem(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/InteractionResult;",
            at = @At("HEAD"),
            cancellable = true
    )
    private void modonomicon$onItemUsed(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Leaves the vanilla path untouched for empty stacks, spectators, and items still on
        // cooldown.
        if (stack.isEmpty() || player.isSpectator() || player.getCooldowns().isOnCooldown(stack)) {
            return;
        }
        Modonomicon.LOG.debug("item_used: {} used {} in air", player.getGameProfile().name(), stack);
        ResearchHookService.ItemUseOutcome outcome = ResearchServices.hooks().onItemUsed(player, stack);
        // With no state change there is nothing to sync, and vanilla item use continues.
        if (!outcome.changed()) {
            return;
        }

        // Syncing runs before the handled check, so a change that does not take over the use still
        // reaches the client.
        ResearchStateManager.get().syncFor(player);
        BookVisualStateManager.get().syncFor(player);
        if (!outcome.handled()) {
            return;
        }

        // Clamped to the stack size: a request to consume 5 while holding 3 consumes 3; zero or
        // negative requests consume nothing.
        int consume = Math.min(outcome.consume(), stack.getCount());
        if (consume > 0) {
            stack.consume(consume, player);
        }
        ResearchFeedback.learned(player);
        // Setting a return value on this cancellable HEAD injection skips the rest of useItem, so
        // the item's own behaviour never runs.
        cir.setReturnValue(InteractionResult.SUCCESS);
    }
}
