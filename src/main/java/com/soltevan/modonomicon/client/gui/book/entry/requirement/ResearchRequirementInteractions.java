/*
 * Handles clicks and tooltips for research requirement rows on the client. A clicked row action
 * either asks the server to perform a research action or passes a book and entry id to the
 * caller's navigation callback. Before it sends anything, effect presenters are asked for a
 * blocker and the cost is checked for affordability; a refusal plays a sound instead. Tooltip
 * lines come from the effect and cost presenter registries. The static methods keep no state,
 * while each instance tracks, per node id, a manual stage completion still awaiting its result and
 * lets it lapse after three seconds.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipActionContext;
import com.soltevan.modonomicon.networking.CompleteResearchStageMessage;
import com.soltevan.modonomicon.networking.PerformResearchActionMessage;
import com.soltevan.modonomicon.platform.Services;
import com.soltevan.modonomicon.research.action.ResearchAction;
import com.soltevan.modonomicon.research.cost.ResearchCostEntry;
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
 * The shared interaction logic for research-requirement pages: performing a research action ({@link RowAction})
 * and completing a manual stage, plus the presenter-driven tooltip lines. An instance carries the per-node
 * "completing" state of its surface.
 */
public final class ResearchRequirementInteractions {

    /**
     * Milliseconds after which a pending completion stops locking its stage, so a lost reply frees
     * the button within three seconds of the click.
     */
    private static final long COMPLETING_TIMEOUT_MS = 3000L;

    /**
     * The stage index the request was sent for and the wall-clock time it was sent.
     */
    private record Completing(int stageIndex, long startedAt) {}

    /**
     * Keyed by node id, so a node holds at most one pending completion; a new request for the same
     * node overwrites the old entry.
     */
    private final Map<Identifier, Completing> completing = new HashMap<>();

    /** The client player, or null off-session. */
    @Nullable
    public static Player player() {
        // Minecraft.getInstance().player is null while no world is joined, so every caller must
        // handle null.
        return Minecraft.getInstance().player;
    }

    /** Executes a row action, deferring entry navigation to {@code openEntry}. */
    public static void perform(RowAction action, BiConsumer<Identifier, Identifier> openEntry) {
        // A pattern switch with no default compiles only because these cases cover every RowAction
        // type; adding another type breaks compilation until it gets a case here.
        switch (action) {
            case RowAction.Perform perform -> performAction(perform);
            case RowAction.OpenEntry open -> openEntry.accept(open.bookId(), open.entryId());
        }
    }

    private static void performAction(RowAction.Perform info) {
        Player player = player();
        // Without a player there is no session to send to, so the click is ignored without a
        // sound.
        if (player == null) {
            return;
        }
        // Refuse if an effect can't run right now or the cost can't be afforded.
        Component reason = unavailableReason(info.action(), player);
        // These checks run on the client as a preview only; the message below carries just the
        // node and fact ids.
        if (reason != null || !info.action().cost().canAfford(player)) {
            playSound(SoundEvents.VILLAGER_NO);
            return;
        }
        Services.NETWORK.sendToServer(new PerformResearchActionMessage(info.nodeId(), info.factId()));
        // The click sound plays as soon as the message is sent, before the server has handled it.
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    /** Presenter-driven tooltip lines for an action row. */
    public static List<Component> actionTooltip(RequirementRow row, Player player) {
        List<Component> lines = new ArrayList<>();
        // Rows without a Perform action, including OpenEntry rows, get an empty tooltip list.
        if (!(row.action() instanceof RowAction.Perform info)) {
            return lines;
        }
        var action = info.action();
        // Actions that grant a fact show a "record" line until the row is met.
        if (action.grantsFact() && !row.met()) {
            lines.add(Component.translatable("modonomicon.gui.requirements.action.record", row.title()).copy()
                    .withStyle(ChatFormatting.DARK_AQUA));
        }
        // One line per effect, rendered by its registered presenter.
        ScholarshipActionContext actionContext = new ScholarshipActionContext(action, row.title(), row.met());
        for (var effect : action.effects()) {
            lines.add(ResearchEffectPresenterRegistry.get(effect.type().id())
                    .line(effect, actionContext).copy()
                    .withStyle(ChatFormatting.DARK_AQUA));
        }
        // The cost block follows the effect lines and adds nothing when the action's cost is
        // empty.
        lines.addAll(costLines(action.cost(), player));
        // Non-cost reason the action can't run.
        Component reason = unavailableReason(action, player);
        if (reason != null) {
            lines.add(reason.copy().withStyle(ChatFormatting.GRAY));
        }
        return lines;
    }

    /** First non-null {@linkplain ResearchEffectPresenter#unavailableReason reason} an action can't run. */
    @Nullable
    public static Component unavailableReason(ResearchAction action, Player player) {
        // Effects are checked in declaration order and the first blocker wins, so only one reason
        // is shown even when several effects are blocked.
        for (var effect : action.effects()) {
            Component reason = ResearchEffectPresenterRegistry.get(effect.type().id())
                    .unavailableReason(effect, player);
            if (reason != null) {
                return reason;
            }
        }
        return null;
    }

    /**
     * The "Costs:" line block for a cost; entries the player can't pay are shown in red.
     */
    public static List<Component> costLines(ResearchCost cost, Player player) {
        List<Component> lines = new ArrayList<>();
        if (cost.isEmpty()) {
            return lines;
        }
        lines.add(Component.translatable("modonomicon.gui.requirements.costs").withStyle(ChatFormatting.GRAY));
        // missing is computed once and matched by identity, not equals, so only instances also
        // found in entries turn red. Example: entries [A, B] with missing [B] give A in gray and B
        // in red.
        var missing = cost.missing(player);
        for (ResearchCostEntry entry : cost.entries()) {
            boolean unpayable = missing.stream().anyMatch(m -> m == entry);
            ChatFormatting color = unpayable ? ChatFormatting.RED : ChatFormatting.GRAY;
            lines.add(ResearchCostPresenterRegistry.get(entry.type().id()).line(entry).copy()
                    .withStyle(color));
        }
        return lines;
    }

    /** Sends a completion request for a manual stage and locks it while the request is in flight. */
    public void completeStage(RequirementBlock.ManualStage manual) {
        Player player = player();
        // A pending request for this node and stage swallows repeated clicks until it times out or
        // the lock is cleared.
        if (player == null || isCompleting(manual)) {
            return;
        }
        // Client cost preview: bail cheaply if unaffordable.
        if (!manual.cost().canAfford(player)) {
            playSound(SoundEvents.VILLAGER_NO);
            return;
        }
        // The lock is recorded before sending, so isCompleting reports this stage as busy from
        // this point on.
        this.completing.put(manual.nodeId(), new Completing(manual.stageIndex(), System.currentTimeMillis()));
        Services.NETWORK.sendToServer(new CompleteResearchStageMessage(manual.nodeId()));
        playSound(SoundEvents.UI_BUTTON_CLICK.value());
    }

    /** True while this stage's completion is in flight (with a timeout to avoid a stuck lock on no response). */
    public boolean isCompleting(RequirementBlock.ManualStage manual) {
        // No pending entry for the node means no lock.
        Completing inFlight = this.completing.get(manual.nodeId());
        if (inFlight == null) {
            return false;
        }
        // Only lock for the stage we're waiting on and within the timeout; expire stale entries.
        if (inFlight.stageIndex() != manual.stageIndex()
                || System.currentTimeMillis() - inFlight.startedAt() > COMPLETING_TIMEOUT_MS) {
            // Stale entries are removed only here, when a node is queried, not on a timer.
            // Example: sent at 1000 ms and checked at 4001 ms, 3001 is greater than 3000, so the
            // lock is dropped; a different stage index drops it at once.
            this.completing.remove(manual.nodeId());
            return false;
        }
        return true;
    }

    public static void playSound(SoundEvent sound) {
        // Plays as a UI sound at pitch 1.0 through the client sound manager.
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0F));
    }
}
