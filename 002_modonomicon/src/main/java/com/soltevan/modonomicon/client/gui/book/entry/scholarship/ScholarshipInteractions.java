package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.networking.CompleteResearchStageMessage;
import com.soltevan.modonomicon.networking.PerformResearchActionMessage;
import com.soltevan.modonomicon.platform.Services;
import com.soltevan.modonomicon.research.action.ResearchAction;
import com.soltevan.modonomicon.research.data.ResearchCost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Screen-side interactions for the dynamic view: the perform-action button, the cost tooltip,
 * and the stage-completion button, each sending its own C2S message. Sending is gated by
 * affordability client-side.
 */
public final class ScholarshipInteractions {

    /**
     * After this long without a stage change, a pending completion is forgotten, so the button can
     * send again even if the server never answered.
     */
    private static final long COMPLETING_TIMEOUT_MS = 3000L;

    private record Completing(int stageIndex, long startedAt) {
    }

    /**
     * At most one pending completion per node id. This is instance state, so each interactions
     * object tracks its own.
     */
    private final Map<Identifier, Completing> completing = new HashMap<>();

    @Nullable
    public static Player player() {
        return Minecraft.getInstance().player;
    }

    public static void perform(ScholarshipRowAction action, BiConsumer<Identifier, Identifier> openEntry) {
        switch (action) {
            // The switch covers the sealed interface exhaustively, so a newly permitted row action
            // type won't compile until it is handled here.
            case ScholarshipRowAction.Perform perform -> performAction(perform);
            case ScholarshipRowAction.OpenEntry open -> openEntry.accept(open.bookId(), open.entryId());
        }
    }

    private static void performAction(ScholarshipRowAction.Perform info) {
        var player = player();
        if (player == null) {
            return;
        }

        var reason = unavailableReason(info.action(), player);
        // This is a client-side gate only. Failing either check plays the refusal sound and sends
        // nothing.
        if (reason != null || !info.action().cost().canAfford(player)) {
            playSound(SoundEvents.VILLAGER_NO);
            return;
        }

        // Only the node and fact ids go over the wire, not the action itself.
        Services.NETWORK.sendToServer(new PerformResearchActionMessage(info.nodeId(), info.factId()));
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    /**
     * Tooltip lines for the perform-action button.
     */
    public static List<Component> actionTooltip(ScholarshipRow row, Player player) {
        var lines = new ArrayList<Component>();
        // Rows without a Perform action, including OpenEntry rows, get an empty tooltip.
        if (!(row.action() instanceof ScholarshipRowAction.Perform info)) {
            return lines;
        }
        var action = info.action();
        // name the action only while its row is not yet met
        if (action.grantsFact() && !row.met()) {
            lines.add(Component.translatable("modonomicon.gui.scholarship.action.perform_titled", row.title())
                    .copy().withStyle(ChatFormatting.DARK_AQUA));
        }

        // Effect presenters see the row's title and met state through this context.
        var actionContext = new ScholarshipActionContext(action, row.title(), row.met());
        for (var effect : action.effects()) {
            lines.add(ScholarshipEffectPresenterRegistry.get(effect.type().id()).line(effect, actionContext)
                    .copy().withStyle(ChatFormatting.DARK_AQUA));
        }
        lines.addAll(costLines(action.cost(), player));
        // The unavailable reason always comes last, in gray, after the costs.
        var reason = unavailableReason(action, player);
        if (reason != null) {
            lines.add(reason.copy().withStyle(ChatFormatting.GRAY));
        }
        return lines;
    }

    /**
     * The first clientside reason any effect cannot run, or {@code null} when available.
     */
    @Nullable
    public static Component unavailableReason(ResearchAction action, Player player) {
        // Effects are checked in order and the first non-null reason wins, so effect order decides
        // which reason is shown.
        for (var effect : action.effects()) {
            var reason = ScholarshipEffectPresenterRegistry.get(effect.type().id()).unavailableReason(effect, player);
            if (reason != null) {
                return reason;
            }
        }
        return null;
    }

    /**
     * Per-entry cost lines, unpayable entries red.
     */
    public static List<Component> costLines(ResearchCost cost, Player player) {
        var lines = new ArrayList<Component>();
        // An empty cost adds no "costs" header at all.
        if (cost.isEmpty()) {
            return lines;
        }
        lines.add(Component.translatable("modonomicon.gui.scholarship.costs").withStyle(ChatFormatting.GRAY));
        var missing = cost.missing(player);
        for (var entry : cost.entries()) {
            // Compared by identity: an entry is red only if missing() returned that same instance.
            var unpayable = missing.stream().anyMatch(candidate -> candidate == entry);
            var color = unpayable ? ChatFormatting.RED : ChatFormatting.GRAY;
            lines.add(ScholarshipCostPresenterRegistry.get(entry.type().id()).line(entry).copy().withStyle(color));
        }
        return lines;
    }

    /**
     * Sends the stage-completion C2S for the given manual stage.
     */
    public void completeStage(ScholarshipBlock.ManualStage manual) {
        var player = player();
        if (player == null) {
            return;
        }

        // Stops a second send while the first completion is still pending.
        if (isCompleting(manual)) {
            return;
        }

        if (!manual.cost().canAfford(player)) {
            playSound(SoundEvents.VILLAGER_NO);
            return;
        }

        // Recorded before sending, along with the stage index, so a later index change clears it.
        this.completing.put(manual.nodeId(), new Completing(manual.stageIndex(), System.currentTimeMillis()));
        Services.NETWORK.sendToServer(new CompleteResearchStageMessage(manual.nodeId()));
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    /**
     * Whether the completion for this stage is in flight. A pending entry is dropped once the
     * stage index changes or the timeout passes.
     */
    public boolean isCompleting(ScholarshipBlock.ManualStage manual) {
        var inFlight = this.completing.get(manual.nodeId());
        if (inFlight == null) {
            return false;
        }
        // Example: a request sent at stage 2 is dropped once the node reports stage 3 or 3000 ms
        // pass, and the call then returns false. Stale entries are only removed here, when
        // queried.
        if (inFlight.stageIndex() != manual.stageIndex()
                || System.currentTimeMillis() - inFlight.startedAt() > COMPLETING_TIMEOUT_MS) {
            this.completing.remove(manual.nodeId());
            return false;
        }
        return true;
    }

    public static void playSound(SoundEvent sound) {
        // Plays as a UI sound at pitch 1.0.
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0F));
    }
}
