// Stand-in for Minecraft's ServerPlayerGameMode (not served by any registry): a player's game mode and item use; the host applies mixin @Inject(HEAD) handlers to useItem through USE_ITEM_HEAD_HOOKS (no bytecode transformer).
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayerGameMode {
    /** The mixin handlers injected at the HEAD of useItem, in mixin config order; the host fills it. */
    public static final List<UseItemHook> USE_ITEM_HEAD_HOOKS = new ArrayList<>();

    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return this.gameModeForPlayer;
    }

    public boolean changeGameModeForPlayer(GameType gameModeForPlayer) {
        boolean changed = this.gameModeForPlayer != gameModeForPlayer;
        this.gameModeForPlayer = gameModeForPlayer;
        return changed;
    }

    /**
     * Using an item in the air. The HEAD handlers run first; the first one that sets a return value
     * cancels the rest of the method, as a cancellable mixin injection does. Items have no own use
     * behaviour in the stand-in world, so an unhandled use passes.
     */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        CallbackInfoReturnable<InteractionResult> cir = new CallbackInfoReturnable<>("useItem", true);
        for (UseItemHook hook : USE_ITEM_HEAD_HOOKS) {
            hook.onUseItem(this, player, level, stack, hand, cir);
            if (cir.isCancelled()) {
                return cir.getReturnValue();
            }
        }
        return InteractionResult.PASS;
    }

    /** The signature of a mixin handler on useItem, with the target instance first. */
    @FunctionalInterface
    public interface UseItemHook {
        void onUseItem(ServerPlayerGameMode target, ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                       CallbackInfoReturnable<InteractionResult> cir);
    }
}
