package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.networking.CompleteResearchStageMessage;
import com.soltevan.modonomicon.networking.GrantResearchRequirementMessage;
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
import net.minecraft.server.permissions.Permissions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Client click handling for a scholarship: sends the perform/grant/complete messages, plays UI
 * sounds, builds the cost display, and tracks in-flight stage completions to debounce double-clicks.
 */
public final class ScholarshipInteractions {
    /**
     * A stage completion older than this is treated as lost and unlocked so the node can be
     * clicked again.
     */
    private static final long COMPLETING_TIMEOUT_MS = 3000L;

    /**
     * In-flight stage completions, keyed by node. Each records the stage index (so an advance clears
     * it) and the start time (so a lost completion unlocks after {@link #COMPLETING_TIMEOUT_MS}).
     */
    private final Map<Identifier, Completing> completing = new HashMap<>();

    /**
     * A stage index and a wall-clock start time in milliseconds.
     */
    private record Completing(int stageIndex, long startedAt) {}

    @Nullable
    public static Player player() {
        // Null when no client player exists.
        return Minecraft.getInstance().player;
    }

    /**
     * Row left-click: perform its action or open the linked entry.
     */
    public static void perform(ScholarshipRowAction action, BiConsumer<Identifier, Identifier> openEntry) {
        // A null action throws NullPointerException from the switch. A new action kind needs a
        // case here.
        switch (action) {
            case ScholarshipRowAction.Perform info -> performAction(info);
            case ScholarshipRowAction.OpenEntry open -> openEntry.accept(open.bookId(), open.entryId());
        }
    }

    /**
     * Whether the player may grant scholarship facts directly. Gate: the gamemaster command permission.
     */
    public static boolean canGrantFacts(@Nullable Player player) {
        return player != null && player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    /**
     * Grant a row's satisfying fact or stored value directly.
     */
    public static void grant(ScholarshipRowGrant grant) {
        switch (grant) {
            // Facts carry no threshold, so 0 is sent for them.
            case ScholarshipRowGrant.Fact fact -> Services.NETWORK.sendToServer(
                    new GrantResearchRequirementMessage(GrantResearchRequirementMessage.Kind.FACT, fact.factId(), 0));
            case ScholarshipRowGrant.Value value -> Services.NETWORK.sendToServer(
                    new GrantResearchRequirementMessage(GrantResearchRequirementMessage.Kind.VALUE, value.valueId(), value.threshold()));
        }
        // The click sound plays as soon as the request is sent, whatever the result turns out to
        // be.
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    private static void performAction(ScholarshipRowAction.Perform info) {
        var player = player();
        if (player == null) {
            return;
        }
        // A blocked or unaffordable click sends nothing and plays the "no" sound.
        var blockedReason = unavailableReason(info.action(), player);
        // Either check alone stops the click, and nothing is sent to the server.
        if (blockedReason != null || !info.action().cost().canAfford(player)) {
            playSound(SoundEvents.VILLAGER_NO);
            return;
        }
        Services.NETWORK.sendToServer(new PerformResearchActionMessage(info.nodeId(), info.factId()));
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    /**
     * The first effect's reason the action is currently unperformable, or null if none blocks.
     */
    @Nullable
    public static Component unavailableReason(ResearchAction action, Player player) {
        // Effects are checked in order and the first non-null reason wins. An action with no
        // effects is never blocked here.
        for (var effect : action.effects()) {
            var reason = ScholarshipEffectPresenterRegistry.get(effect.type().id()).unavailableReason(effect, player);
            if (reason != null) {
                return reason;
            }
        }
        return null;
    }

    public static List<Component> costLines(ResearchCost cost, Player player) {
        return costLines(cost, player, "modonomicon.gui.scholarship.costs");
    }

    /**
     * The cost block with a caller-chosen header.
     */
    public static List<Component> costLines(ResearchCost cost, Player player, String headerKey) {
        var lines = new ArrayList<Component>();
        // An empty cost gives an empty list, with no header line.
        if (cost.isEmpty()) {
            return lines;
        }
        lines.add(Component.translatable(headerKey).withStyle(ChatFormatting.GRAY));
        var missing = cost.missing(player);
        for (var entry : cost.entries()) {
            // Matching is by reference, so an entry is marked red only if missing() returns the
            // same instances that entries() does.
            boolean unaffordable = missing.stream().anyMatch(m -> m == entry);
            // Red for entries the player can't pay, gray for the rest.
            lines.add(ScholarshipCostPresenterRegistry.get(entry.type().id()).line(entry).copy()
                    .withStyle(unaffordable ? ChatFormatting.RED : ChatFormatting.GRAY));
        }
        return lines;
    }

    /**
     * Send a manual stage completion and mark it in flight so double-clicks for the same node during
     * the server round-trip are ignored.
     */
    public void completeStage(ScholarshipBlock.ManualStage manual) {
        var player = player();
        // isCompleting also drops a stale in-flight record, so a timed-out or advanced node can be
        // clicked again.
        if (player == null || isCompleting(manual)) {
            return;
        }
        // Skip the round-trip if the player clearly can't pay.
        if (!manual.cost().canAfford(player)) {
            playSound(SoundEvents.VILLAGER_NO);
            return;
        }
        // The record is stored before sending, so a second click during the round-trip is ignored.
        // A later call for the same node replaces it.
        completing.put(manual.nodeId(), new Completing(manual.stageIndex(), System.currentTimeMillis()));
        Services.NETWORK.sendToServer(new CompleteResearchStageMessage(manual.nodeId()));
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    public boolean isCompleting(ScholarshipBlock.ManualStage manual) {
        var inFlight = this.completing.get(manual.nodeId());
        if (inFlight == null) {
            return false;
        }
        // A different stage index means the earlier completion has landed. Age is checked with a
        // strict comparison: started at 10000, a check at 13000 still blocks, while one at 13001
        // unlocks.
        if (inFlight.stageIndex() != manual.stageIndex()
                || System.currentTimeMillis() - inFlight.startedAt() > COMPLETING_TIMEOUT_MS) {
            this.completing.remove(manual.nodeId());
            return false;
        }
        return true;
    }

    public static void playSound(SoundEvent sound) {
        // UI sound at normal pitch, not tied to any world position.
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0f));
    }
}
