package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.networking.CompleteResearchStageMessage;
import com.soltevan.modonomicon.networking.PerformResearchActionMessage;
import com.soltevan.modonomicon.platform.Services;
import com.soltevan.modonomicon.research.action.ResearchAction;
import com.soltevan.modonomicon.research.cost.ResearchCostEntry;
import com.soltevan.modonomicon.research.data.ResearchCost;
import com.soltevan.modonomicon.research.effect.ResearchEffect;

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
 * Click/request handling for Scholarship rows, plus the cost/state queries the presenters
 * share: performing, per-effect unavailable reasons, cost lines, and stage completion.
 */
public final class ScholarshipInteractions {

    /** How long a stage completion request counts as in flight. */
    private static final long COMPLETING_TIMEOUT_MS = 3_000;

    /** Pending {@code CompleteResearchStageMessage} requests per node, so repeated clicks don't resend. */
    private final Map<Identifier, Completing> completing = new HashMap<>();

    /**
     * The stage index is kept so that a pending request for one stage does not block a different
     * stage of the same node.
     */
    private record Completing(int stageIndex, long startedAt) {
    }

    @Nullable
    public static Player player() {
        return Minecraft.getInstance().player;
    }

    /** Dispatches the row's icon/label click for {@code action}. */
    public static void perform(ScholarshipRowAction action, BiConsumer<Identifier, Identifier> openEntry) {
        // This is a pattern switch with no null case, so a null action throws
        // NullPointerException.
        switch (action) {
            case ScholarshipRowAction.Perform perform -> performAction(perform);
            case ScholarshipRowAction.OpenEntry open -> openEntry.accept(open.bookId(), open.entryId());
        }
    }

    /** Performs the action; on an unaffordable/unavailable click plays the rejection sound. */
    private static void performAction(ScholarshipRowAction.Perform info) {
        Player player = player();
        if (player == null) {
            return;
        }
        Component reason = unavailableReason(info.action(), player);
        // The request is sent only when no effect reports a reason and the cost is affordable.
        // Either way the player hears a click or a rejection sound.
        if (reason == null && info.action().cost().canAfford(player)) {
            Services.NETWORK.sendToServer(new PerformResearchActionMessage(info.nodeId(), info.factId()));
            playSound(SoundEvents.UI_BUTTON_CLICK.value());
        } else {
            playSound(SoundEvents.VILLAGER_NO);
        }
    }

    /** The first unavailable-reason any effect reports, or {@code null} if all are available. */
    @Nullable
    public static Component unavailableReason(ResearchAction action, Player player) {
        for (ResearchEffect effect : action.effects()) {
            // The first effect in list order that reports a reason decides the result; later
            // effects are not asked.
            var reason = ScholarshipEffectPresenterRegistry.get(effect.type().id()).unavailableReason(effect, player);
            if (reason != null) {
                return reason;
            }
        }
        return null;
    }

    /** Cost lines for a cost (header + one line per cost entry), empty when the cost is empty. */
    public static List<Component> costLines(ResearchCost cost, Player player) {
        return costLines(cost, player, "modonomicon.gui.scholarship.costs");
    }

    /** Cost lines for a cost (header + one line per cost entry), empty when the cost is empty. */
    public static List<Component> costLines(ResearchCost cost, Player player, String headerKey) {
        var lines = new ArrayList<Component>();
        if (cost.isEmpty()) {
            return lines;
        }
        lines.add(Component.translatable(headerKey).withStyle(ChatFormatting.GRAY));
        List<ResearchCostEntry> missing = cost.missing(player);
        for (var entry : cost.entries()) {
            // Entries are matched by identity (==), not equals, so only the same instances
            // returned by missing() are coloured red.
            boolean unpayable = missing.stream().anyMatch(candidate -> candidate == entry);
            ChatFormatting color = unpayable ? ChatFormatting.RED : ChatFormatting.GRAY;
            lines.add(ScholarshipCostPresenterRegistry.get(entry.type().id()).line(entry).copy().withStyle(color));
        }
        return lines;
    }

    /** Completes a sequential stage, unless already completing or unaffordable (rejection sound). */
    public void completeStage(ScholarshipBlock.ManualStage manual) {
        Player player = player();
        // isCompleting also removes stale entries, so this check can free the node for a new
        // request.
        if (player == null || this.isCompleting(manual)) {
            return;
        }
        if (!manual.cost().canAfford(player)) {
            playSound(SoundEvents.VILLAGER_NO);
            return;
        }
        // The request is recorded before sending, so further clicks on the same stage within the
        // timeout return early. The map belongs to this instance, so suppression is per instance.
        this.completing.put(manual.nodeId(), new Completing(manual.stageIndex(), System.currentTimeMillis()));
        Services.NETWORK.sendToServer(new CompleteResearchStageMessage(manual.nodeId()));
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    /** Whether a completion request for this stage is still in flight. */
    public boolean isCompleting(ScholarshipBlock.ManualStage manual) {
        Completing inFlight = this.completing.get(manual.nodeId());
        if (inFlight == null) {
            return false;
        }
        // A request counts as in flight only for the same stage index and within 3000 ms. For
        // example, an entry started 3001 ms ago is removed and a resend is allowed.
        if (inFlight.stageIndex() == manual.stageIndex() && System.currentTimeMillis() - inFlight.startedAt() <= COMPLETING_TIMEOUT_MS) {
            return true;
        }
        this.completing.remove(manual.nodeId());
        return false;
    }

    public static void playSound(SoundEvent sound) {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0F));
    }

}
