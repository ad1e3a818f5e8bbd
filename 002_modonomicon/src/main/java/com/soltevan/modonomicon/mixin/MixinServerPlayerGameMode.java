package com.soltevan.modonomicon.mixin;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.bookstate.BookVisualStateManager;
import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.hook.ResearchHookService;
import com.soltevan.modonomicon.research.state.ResearchStateManager;
import com.soltevan.modonomicon.scholarship.ScholarshipFeedback;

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

@Mixin(ServerPlayerGameMode.class)
public abstract class MixinServerPlayerGameMode {

    /**
     * Runs at HEAD so research hooks see the use before vanilla does. Setting a return value
     * cancels the vanilla use.
     */
    @Inject(method = "useItem(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/InteractionResult;", at = @At("HEAD"), cancellable = true)
    private void modonomicon$onItemUsed(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Empty stacks, spectators and items on cooldown bypass research and fall through to
        // vanilla use.
        if (stack.isEmpty() || player.isSpectator() || player.getCooldowns().isOnCooldown(stack))
            return;

        Modonomicon.LOG.debug("item_used: {} used {} in air", player.getGameProfile().name(), stack);
        ResearchHookService.ItemUseOutcome outcome = ResearchServices.hooks().onItemUsed(player, stack);
        if (!outcome.changed())
            return;

        // Both syncs go out whenever state changed, even if the use is left to vanilla below.
        ResearchStateManager.get().syncFor(player);
        BookVisualStateManager.get().syncFor(player);
        // Unhandled outcomes return without a value, so the vanilla item use still runs.
        if (!outcome.handled())
            return;

        // Clamped to the stack size: a consume of 5 on a stack of 3 takes 3.
        int consume = Math.min(outcome.consume(), stack.getCount());
        if (consume > 0) {
            stack.consume(consume, player);
        }
        ScholarshipFeedback.learned(player);
        cir.setReturnValue(InteractionResult.SUCCESS);
    }
}
