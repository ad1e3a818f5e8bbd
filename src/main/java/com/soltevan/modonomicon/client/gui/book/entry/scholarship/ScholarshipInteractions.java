/*
 * Client-side handlers for clicks in the scholarship view. A row action either opens an entry
 * through a callback supplied by the caller, or it sends a perform request to the server after a
 * local check of effect availability and cost. Grants and manual stage completions likewise send
 * one message and play a UI sound. The tooltip builders combine effect lines, cost lines and the
 * first unavailable reason, each looked up by type id in the presenter registries. Only
 * completeStage and isCompleting are instance methods, and they share the per-node in-flight map
 * so repeated clicks do not send duplicate completion messages.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.networking.CompleteResearchStageMessage;
import com.soltevan.modonomicon.networking.GrantResearchRequirementMessage;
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
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Research-action networking, perform logic, costs/tooltips and the manual-stage
 * "completing" de-dup flag.
 *
 * <p>All mutations are sent to the server; this class never writes research
 * state. The {@link #completing} de-dup map is the single mutable state held
 * here.</p>
 */
public final class ScholarshipInteractions {

    /**
     * Age in milliseconds after which an in-flight completion stops blocking a new click; a flag
     * set at 10000 still blocks at 13000 but is dropped at 13001.
     */
    private static final long COMPLETING_TIMEOUT_MS = 3_000L;

    /**
     * Remembers which stage index was being completed and when; if the manual stage later reports
     * a different index, isCompleting treats the entry as stale.
     */
    private record Completing(int stageIndex, long startedAt) {
    }

    /** Manual-stage completion de-dup, keyed by node id. */
    private final Map<Identifier, Completing> completing = new HashMap<>();

    /** The local player, or null if there is none. */
    public static @Nullable Player player() {
        return Minecraft.getInstance().player;
    }

    /** Dispatches one clicked {@link ScholarshipRowAction}; entry jumps go through {@code openEntry}. */
    public static void perform(ScholarshipRowAction action, BiConsumer<Identifier, Identifier> openEntry) {
        // The switch has no default, so these two cases must cover every ScholarshipRowAction
        // variant for it to compile; adding a variant requires a new case here.
        switch (action) {
            case ScholarshipRowAction.Perform perform -> performAction(perform);
            case ScholarshipRowAction.OpenEntry open ->
                    openEntry.accept(open.bookId(), open.entryId());
        }
    }

    /**
     * A null player yields false, so grant controls appear only for a present player with
     * gamemaster-level command permission.
     */
    public static boolean canGrantFacts(@Nullable Player player) {
        return player != null && player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    public static void grant(ScholarshipRowGrant grant) {
        // Facts carry no threshold, so 0 is sent for them, while values send the row's own
        // threshold.
        var message = switch (grant) {
            case ScholarshipRowGrant.Fact fact ->
                    new GrantResearchRequirementMessage(GrantResearchRequirementMessage.Kind.FACT, fact.factId(), 0);
            case ScholarshipRowGrant.Value value ->
                    new GrantResearchRequirementMessage(GrantResearchRequirementMessage.Kind.VALUE, value.valueId(), value.threshold());
        };
        Services.NETWORK.sendToServer(message);
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    public static @Nullable Component grantHint(ScholarshipRow row, @Nullable Player player) {
        // The hint appears only for unmet rows that have a grant and a player allowed to grant;
        // null tells the caller to add no line.
        if (row.grant() != null && !row.met() && canGrantFacts(player)) {
            return Component.translatable("modonomicon.gui.scholarship.grant_hint")
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_GREEN).withItalic(true));
        }
        return null;
    }

    private static void performAction(ScholarshipRowAction.Perform info) {
        Player player = player();
        if (player == null) {
            return;
        }
        // The action is rejected locally with the villager "no" sound if any effect reports a
        // reason or the cost cannot be paid, so no message is sent for an action the player cannot
        // do.
        var reason = unavailableReason(info.action(), player);
        if (reason != null || !info.action().cost().canAfford(player)) {
            playSound(SoundEvents.VILLAGER_NO);
            return;
        }
        Services.NETWORK.sendToServer(new PerformResearchActionMessage(info.nodeId(), info.factId()));
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    /** Tooltip lines for a perform-action row; {@code row} supplies the title. */
    public static List<Component> actionTooltip(ScholarshipRow row, Player player) {
        var lines = new ArrayList<Component>();
        // Rows that open an entry, or that have no action, get an empty list.
        if (!(row.action() instanceof ScholarshipRowAction.Perform info)) {
            return lines;
        }
        var action = info.action();
        // The titled perform line is added only while the granted fact is still unmet; once it is
        // met, the effect lines alone describe the action.
        if (action.grantsFact() && !row.met()) {
            lines.add(Component.translatable("modonomicon.gui.scholarship.action.perform_titled", row.title())
                    .copy().withStyle(ChatFormatting.DARK_AQUA));
        }
        var actionContext = new ScholarshipActionContext(action, row.title(), row.met());
        for (var effect : action.effects()) {
            // Each effect's line comes from the presenter registered for its type id, which gets
            // the action, row title and met flag as context.
            lines.add(ScholarshipEffectPresenterRegistry.get(effect.type().id())
                    .line(effect, actionContext).copy().withStyle(ChatFormatting.DARK_AQUA));
        }
        // Lines come in a fixed order: the perform title, then the effects, then the costs, and
        // last the gray reason.
        lines.addAll(costLines(action.cost(), player));
        var reason = unavailableReason(action, player);
        if (reason != null) {
            lines.add(reason.copy().withStyle(ChatFormatting.GRAY));
        }
        return lines;
    }

    /** First non-null reason from the effect presenters why the action cannot be performed. */
    public static @Nullable Component unavailableReason(ResearchAction action, Player player) {
        // Effects are checked in their declared order, so when several are blocked only the first
        // one's reason is shown.
        for (var effect : action.effects()) {
            Component reason = ScholarshipEffectPresenterRegistry.get(effect.type().id())
                    .unavailableReason(effect, player);
            if (reason != null) {
                return reason;
            }
        }
        return null;
    }

    /** Cost lines, payable costs grey and unpayable red. */
    public static List<Component> costLines(ResearchCost cost, Player player) {
        return costLines(cost, player, "modonomicon.gui.scholarship.costs");
    }

    /**
     * The cost block with a caller-chosen header.
     */
    public static List<Component> costLines(ResearchCost cost, Player player, String headerKey) {
        var lines = new ArrayList<Component>();
        if (cost.isEmpty()) {
            return lines;
        }
        lines.add(Component.translatable(headerKey).withStyle(ChatFormatting.GRAY));
        var missing = cost.missing(player);
        for (var entry : cost.entries()) {
            // Matching uses identity (==), not equals, so an entry is red only if missing returns
            // that same object from entries; with entries A and B and missing [B], A is grey and B
            // is red.
            boolean unpayable = missing.stream().anyMatch(candidate -> candidate == entry);
            ChatFormatting color = unpayable ? ChatFormatting.RED : ChatFormatting.GRAY;
            lines.add(ScholarshipCostPresenterRegistry.get(entry.type().id()).line(entry).copy().withStyle(color));
        }
        return lines;
    }

    /**
     * The duplicate check runs before the cost check, so a second click while a completion is in
     * flight is ignored silently rather than sounding a rejection. The flag is stored before the
     * message is sent.
     */
    public void completeStage(ScholarshipBlock.ManualStage manual) {
        Player player = player();
        if (player == null || isCompleting(manual)) {
            return;
        }
        if (!manual.cost().canAfford(player)) {
            playSound(SoundEvents.VILLAGER_NO);
            return;
        }
        // Optimistic in-flight flag; it lapses once the stage index changes or the timeout passes.
        completing.put(manual.nodeId(), new Completing(manual.stageIndex(), System.currentTimeMillis()));
        Services.NETWORK.sendToServer(new CompleteResearchStageMessage(manual.nodeId()));
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    /**
     * A stale entry is removed as a side effect, so this is the only place the map shrinks.
     * Started at 1000 for stage 2, it returns true at 3500 for stage 2 and false at 4001. It also
     * returns false at once if the manual stage now shows index 3.
     */
    public boolean isCompleting(ScholarshipBlock.ManualStage manual) {
        var inFlight = completing.get(manual.nodeId());
        if (inFlight == null) {
            return false;
        }
        if (inFlight.stageIndex() != manual.stageIndex()
                || System.currentTimeMillis() - inFlight.startedAt() > COMPLETING_TIMEOUT_MS) {
            completing.remove(manual.nodeId());
            return false;
        }
        return true;
    }

    public static void playSound(SoundEvent sound) {
        // Played as a UI sound at pitch 1.0.
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0F));
    }
}
