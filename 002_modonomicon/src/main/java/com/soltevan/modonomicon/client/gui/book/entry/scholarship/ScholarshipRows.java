package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.api.ModonomiconConstants;
import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.research.action.ResearchAction;
import com.soltevan.modonomicon.research.cost.ItemCostEntry;
import com.soltevan.modonomicon.research.cost.ResearchCostEntry;
import com.soltevan.modonomicon.research.data.ResearchCost;
import com.soltevan.modonomicon.research.data.ResearchData;
import com.soltevan.modonomicon.research.data.ResearchDisplay;
import com.soltevan.modonomicon.research.data.ResearchFactDefinition;
import com.soltevan.modonomicon.research.data.ResearchGroupDefinition;
import com.soltevan.modonomicon.research.data.ResearchGroups;
import com.soltevan.modonomicon.research.data.ResearchHookDefinition;
import com.soltevan.modonomicon.research.data.ResearchNodeDefinition;
import com.soltevan.modonomicon.research.data.ResearchStageDefinition;
import com.soltevan.modonomicon.research.data.ResearchValueDefinition;
import com.soltevan.modonomicon.research.effect.ResearchEffect;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;
import com.soltevan.modonomicon.research.state.PlayerResearchState;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * Builders that turn research definitions (facts, values, stages, nodes) into
 * localized {@link ScholarshipRow}s and {@link ScholarshipBlock}s.
 *
 * <p>Conventions:</p>
 * <ul>
 *   <li>Rows carry their localized description, falling back to the rows of
 *       the trigger hooks that produce them.</li>
 *   <li><b>Unknown</b> requirements show as a row whose title is the raw id.</li>
 * </ul>
 */
public final class ScholarshipRows {

    private static final ScholarshipIcon GENERIC_RESEARCH_ICON = ScholarshipIcons.icon(ScholarshipIcons.GENERIC);
    private static final Set<Identifier> UNKNOWN_GROUPS = ConcurrentHashMap.newKeySet();

    private ScholarshipRows() {}

    // --- leaf definitions ---

    /** Row (description, hook fallback) for a research fact. */
    public static ScholarshipRow fact(Identifier factId, ScholarshipContext context, boolean forceMet) {
        return fact(factId, context, forceMet, null);
    }

    /** Fact row; a definition Perform action targets {@code actionNode}. */
    public static ScholarshipRow fact(Identifier factId, ScholarshipContext context, boolean forceMet,
                                      @Nullable Identifier actionNode) {
        return fact(factId, context, forceMet, actionNode, true);
    }

    static ScholarshipRow factWithFallbackIcon(Identifier factId, ScholarshipContext context,
            boolean forceMet, ScholarshipIcon fallbackIcon) {
        return fact(factId, context, forceMet, null, true, fallbackIcon);
    }

    /**
     * A definition Perform is offered for repeatable actions, or for other actions
     * while the row is active and the fact is not yet met.
     */
    private static ScholarshipRow fact(Identifier factId, ScholarshipContext context, boolean forceMet,
                                       @Nullable Identifier actionNode, boolean active) {
        return fact(factId, context, forceMet, actionNode, active, GENERIC_RESEARCH_ICON);
    }

    private static ScholarshipRow fact(Identifier factId, ScholarshipContext context, boolean forceMet,
            @Nullable Identifier actionNode, boolean active, ScholarshipIcon fallbackIcon) {
        ResearchFactDefinition definition = context.data().factDefinitions().get(factId);
        ResearchDisplay display = definition != null ? definition.display().orElse(ResearchDisplay.EMPTY)
                : ResearchDisplay.EMPTY;
        // Trigger sources are fallback: they name HOW to earn the token.
        List<ScholarshipRow> hookRows = hookRows(context.hooksGranting(factId), context);
        ScholarshipRow hookRow = hookRows.isEmpty() ? null : hookRows.get(0);
        Component title = display.title()
                .or(() -> translated(ModonomiconConstants.I18n.Research.factKey(factId)))
                .or(() -> hookRow != null ? Optional.of(hookRow.title()) : Optional.<Component>empty())
                .orElseGet(() -> Component.literal(factId.getPath()));
        // An explicit group tagged on the fact owns the chip; otherwise the first
        // trigger hook's group, otherwise Research.
        var group = rowGroup(display, hookRow, ResearchGroups.RESEARCH, context);
        boolean met = forceMet || context.state().hasFact(factId);
        ScholarshipRow row = new ScholarshipRow(group, iconsOr(display.icon(), hookRows, fallbackIcon), title,
                descriptionOr(display, hookRow != null ? hookRow.details() : List.of()),
                met,
                null, hookRow != null ? hookRow.missing() : null, firstAction(hookRows));
        // A definition Perform needs a target node.
        if (actionNode != null && display.action().isPresent()) {
            ResearchAction action = display.action().get();
            if (action.repeatable() || (active && !met)) {
                row = row.withAction(new ScholarshipRowAction.Perform(actionNode, factId, action));
            }
        }
        return row;
    }

    /** Row (description, hook fallback, progress) for a research value requirement. */
    public static ScholarshipRow value(ResearchNodeDefinition.ValueRequirement requirement, ScholarshipContext context,
                                       boolean forceMet) {
        Identifier valueId = requirement.valueId();
        int threshold = requirement.threshold();
        ResearchValueDefinition definition = context.data().valueDefinitions().get(valueId);
        ResearchDisplay display = definition != null ? definition.display().orElse(ResearchDisplay.EMPTY)
                : ResearchDisplay.EMPTY;
        List<ScholarshipRow> hookRows = hookRows(context.hooksIncrementing(valueId), context);
        ScholarshipRow hookRow = hookRows.isEmpty() ? null : hookRows.get(0);
        int current = context.state().getValue(valueId);
        int shown = forceMet ? threshold : Math.min(current, threshold);
        Component title = display.title()
                .or(() -> translated(ModonomiconConstants.I18n.Research.valueKey(valueId)))
                .orElseGet(() -> Component.literal(valueId.getPath()));
        return new ScholarshipRow(
                rowGroup(display, hookRow, ResearchGroups.PROGRESS, context),
                iconsOr(display.icon(), hookRows),
                title,
                descriptionOr(display, List.of()),
                // "Met" must match display: a forced-met row shows target/target, so
                // it is met even when the live value never reached the threshold.
                forceMet || current >= threshold,
                new ScholarshipRow.Progress(shown, threshold),
                null,
                null);
    }

    // --- stage blocks ---

    /**
     * The block for one node: its node-level requirements followed by the rows
     * of the shown stage.
     *
     * @param browsed the stage whose requirements should be displayed (back-navigation),
     *                or {@code null} for the lifecycle-relevant stage
     */
    public static ScholarshipBlock research(Identifier nodeId, @Nullable Integer browsed, ScholarshipContext context) {
        ResearchNodeDefinition node = context.data().nodeDefinitions().get(nodeId);
        if (node == null) {
            return new ScholarshipBlock(Component.translatable("modonomicon.gui.scholarship.next_steps"),
                    List.of(unknown(nodeId, context)), false);
        }

        int total = node.stages().size();
        PlayerResearchState state = context.state();
        int current = total == 0 ? 0 : Math.min(state.currentStageIndex(nodeId), total - 1);
        boolean complete = state.isNodeStarted(nodeId) && state.completedStageCount(nodeId) >= total;
        int shown = browsed != null && total > 0
                ? Math.min(browsed, total - 1)
                : (total > 0 ? current : 0);
        // A browsed stage is shown for reference only; its rows are never active.
        boolean browsing = browsed != null && total > 0;

        // Node-level requirements lead the block; met facts and values are skipped
        // when the node has stages.
        List<ScholarshipRow> leading = new ArrayList<>();
        for (ResearchNodeDefinition.StageDependency dependency : node.requiredStages()) {
            stageDependency(dependency, context, leading::add);
        }
        for (Identifier factId : node.requiredFacts()) {
            if (total != 0 && state.hasFact(factId)) {
                continue;
            }
            leading.add(fact(factId, context, false));
        }
        for (ResearchNodeDefinition.ValueRequirement requirement : node.requiredValues()) {
            if (total != 0 && state.getValue(requirement.valueId()) >= requirement.threshold()) {
                continue;
            }
            leading.add(value(requirement, context, false));
        }

        if (total == 0) {
            return new ScholarshipBlock(Component.translatable("modonomicon.gui.scholarship.title"), leading, false);
        }
        boolean done = complete || shown < current;
        boolean active = !done && !browsing;
        boolean finished = complete && !browsing;
        StageSlot slot = new StageSlot(nodeId, node, shown, current, done, active, nodeId, true, finished);

        // A finished node gets the complete caption; otherwise the shown stage's title.
        Component title = finished
                ? Component.translatable("modonomicon.gui.scholarship.complete")
                : stageTitle(node.stages().get(shown), !browsing && !complete);
        return stageBlock(slot, title, leading, context);
    }

    /** The block for one stage looked up by id; unknown stages show the raw id. */
    public static ScholarshipBlock stageBlock(Identifier stageId, ScholarshipContext context) {
        ResearchData data = context.data();
        ResearchData.StageLocation location = data.stageLocations().get(stageId);
        ResearchNodeDefinition node = location != null ? data.nodeDefinitions().get(location.nodeId()) : null;
        if (location != null && node != null) {
            int index = location.stageIndex();
            boolean completed = context.state().isStageCompleted(location.nodeId(), index);
            boolean current = !completed && context.state().isNodeUnlocked(location.nodeId())
                    && context.state().currentStageIndex(location.nodeId()) == index;
            // Only completed or current stages may carry the node's actions.
            Identifier actionNode = !completed && !current ? null : location.nodeId();
            StageSlot slot = new StageSlot(location.nodeId(), node, index, index, completed, current, actionNode,
                    false, false);
            ResearchStageDefinition stage = node.stages().get(index);
            return stageBlock(slot, stageTitle(stage, false), List.of(), context);
        }
        return new ScholarshipBlock(Component.translatable("modonomicon.gui.scholarship.next_steps"),
                List.of(unknown(stageId, context)), false);
    }

    /** Which stage's lines to render, what Next Step/Perform may do, and how it's navigated. */
    private record StageSlot(Identifier nodeId, ResearchNodeDefinition node, int index, int lastBrowsable, boolean done, boolean active,
                             @Nullable Identifier actionNode, boolean navigable, boolean complete) {
    }

    private static ScholarshipBlock stageBlock(StageSlot slot, Component title, List<ScholarshipRow> leading,
                                               ScholarshipContext context) {
        ResearchStageDefinition stage = slot.node().stages().get(slot.index());
        List<ScholarshipRow> rows = new ArrayList<>(leading);
        // Manual completion costs are listed as requirements and consumed on completion.
        // Each cost line keeps its own live inventory count; only the met marker is forced true.
        ResearchCost consumed = stage.completion().isManual() ? stage.completion().cost() : null;
        stageRequirements(stage, context, slot.done(), slot.actionNode(), slot.active(), consumed, rows::add);
        effectRows(stage.effects(), slot.done(), context, rows::add);

        // Manual completion controls only on the active stage.
        ScholarshipBlock.ManualStage manual = slot.active() && consumed != null
                ? new ScholarshipBlock.ManualStage(slot.nodeId(), slot.index(), consumed, requirementsMet(stage, context))
                : null;
        Component description = stageDescription(stage);
        ScholarshipBlock.StageLine line = new ScholarshipBlock.StageLine(
                slot.index(), slot.node().stages().size(), slot.lastBrowsable(), slot.navigable(),
                stageTitle(stage, false), description, manual);
        return new ScholarshipBlock(title, rows, slot.complete(), description, line);
    }

    /** Every fact and value requirement of {@code stage} is currently satisfied. */
    private static boolean requirementsMet(ResearchStageDefinition stage, ScholarshipContext context) {
        for (Identifier factId : stage.requiredFacts()) {
            if (!context.state().hasFact(factId)) {
                return false;
            }
        }
        for (ResearchNodeDefinition.ValueRequirement requirement : stage.requiredValues()) {
            if (context.state().getValue(requirement.valueId()) < requirement.threshold()) {
                return false;
            }
        }
        return true;
    }

    private static Component stageTitle(ResearchStageDefinition stage, boolean next) {
        Optional<Component> title = stage.display()
                .flatMap(ResearchDisplay::title)
                .or(() -> translated(ModonomiconConstants.I18n.Research.stageKey(stage.id())));
        if (title.isEmpty()) {
            // No stage title: fall back to the generic label.
            return Component.translatable("modonomicon.gui.scholarship.next_steps");
        }
        return next ? Component.translatable("modonomicon.gui.scholarship.next", title.get()) : title.get();
    }

    /**
     * The stage's authored description in gray; {@code null} when the stage
     * defines no description.
     */
    @Nullable
    private static Component stageDescription(ResearchStageDefinition stage) {
        return stage.display()
                .flatMap(ResearchDisplay::description)
                .map(description -> description.copy().withStyle(ChatFormatting.GRAY))
                .orElse(null);
    }

    /**
     * A required stage of a node as a row titled with the localized node and stage
     * names, with the node's description as the detail.
     */
    public static void stageDependency(ResearchNodeDefinition.StageDependency dependency, ScholarshipContext context,
                                       Consumer<ScholarshipRow> out) {
        ResearchData data = context.data();
        ResearchData.StageLocation location = data.stageLocations().get(dependency.stageId());
        boolean met = location != null && location.nodeId().equals(dependency.nodeId())
                && context.state().isStageCompleted(location.nodeId(), location.stageIndex());
        ResearchNodeDefinition node = data.nodeDefinitions().get(dependency.nodeId());
        ResearchDisplay display = node != null ? node.display().orElse(ResearchDisplay.EMPTY) : ResearchDisplay.EMPTY;
        Component nodeName = display.title()
                .or(() -> translated(ModonomiconConstants.I18n.Research.nodeKey(dependency.nodeId())))
                .orElseGet(() -> Component.literal(dependency.nodeId().getPath()));
        Component stageName = translated(ModonomiconConstants.I18n.Research.stageKey(dependency.stageId()))
                .orElseGet(() -> Component.literal(dependency.stageId().getPath()));
        out.accept(new ScholarshipRow(
                group(ResearchGroups.RESEARCH, context),
                iconsOr(display.icon(), List.of()),
                Component.translatable("modonomicon.gui.scholarship.stage_title", nodeName, stageName),
                descriptionOr(display, List.of()),
                met, null, null, null));
    }

    // --- dispatch + grouping ---

    private static void effectRows(List<ResearchEffect> effects, boolean met, ScholarshipContext context,
                                   Consumer<ScholarshipRow> out) {
        var group = group(ResearchGroups.EFFECTS, context);
        for (ResearchEffect effect : effects) {
            out.accept(ScholarshipEffectPresenterRegistry.get(effect.type().id())
                    .present(effect, context)
                    .withGroup(group)
                    // met rows render complete; unmet effect rows explain their delivery state
                    .withMet(met)
                    .withMissing(Component.translatable("modonomicon.gui.scholarship.effect.pending")));
        }
    }

    /**
     * Requirement rows in order — facts, values, then (manual mode) the cost.
     * {@code active} marks the rows that may carry the node's Perform
     * (see {@link #fact(Identifier, ScholarshipContext, boolean, Identifier, boolean)}).
     * Facts that will be consumed on completion are called out in their details.
     */
    private static void stageRequirements(ResearchStageDefinition stage, ScholarshipContext context, boolean forceMet,
                                          @Nullable Identifier actionNode, boolean active,
                                          @Nullable ResearchCost consumed, Consumer<ScholarshipRow> out) {
        for (Identifier factId : stage.requiredFacts()) {
            ScholarshipRow row = fact(factId, context, forceMet, actionNode, active);
            if (active && consumed != null && consumedOnCompletion(factId, consumed, context)) {
                List<Component> details = new ArrayList<>(row.details());
                details.add(Component.translatable("modonomicon.gui.scholarship.consumed_on_completion")
                        .withStyle(ChatFormatting.GOLD));
                row = row.withDetails(details);
            }
            out.accept(row);
        }
        for (ResearchNodeDefinition.ValueRequirement requirement : stage.requiredValues()) {
            out.accept(value(requirement, context, forceMet));
        }
        if (consumed != null) {
            costRows(consumed, forceMet, context, out);
        }
    }

    /** One row per manual cost entry via its presenter, each marked as consumed on completion. */
    private static void costRows(ResearchCost cost, boolean forceMet, ScholarshipContext context,
                                 Consumer<ScholarshipRow> out) {
        List<Component> consumed = List.of(Component.translatable("modonomicon.gui.scholarship.consumed_on_completion")
                .withStyle(ChatFormatting.GOLD));
        for (ResearchCostEntry entry : cost.entries()) {
            out.accept(ScholarshipCostPresenterRegistry.get(entry.type().id())
                    .row(entry, context, forceMet)
                    .withDetails(consumed));
        }
    }

    /** Whether a hook granting the fact targets an item that one of the cost's item entries consumes. */
    private static boolean consumedOnCompletion(Identifier factId, ResearchCost cost, ScholarshipContext context) {
        return context.hooksGranting(factId).stream().anyMatch(hook -> hook.triggerTarget() instanceof ResearchItemMatcher matcher
                && cost.entries().stream().anyMatch(entry -> entry instanceof ItemCostEntry item
                && matcher.matches(item.item().displayStack())));
    }

    /** Safe fallback when a required id has no definition: a row titled with the raw id. */
    public static ScholarshipRow unknown(Identifier id, ScholarshipContext context) {
        return ScholarshipRow.of(List.of(GENERIC_RESEARCH_ICON),
                        Component.literal(id.toString()).withStyle(ChatFormatting.RED))
                .withGroup(group(ResearchGroups.RESEARCH, context));
    }

    // --- helpers ---

    private static List<ScholarshipRow> hookRows(List<ResearchHookDefinition<?>> hooks, ScholarshipContext context) {
        return hooks.stream()
                .map(hook -> {
                    var triggerGroup = context.data().groupForTriggerType(hook.triggerType().id())
                            .orElseGet(() -> group(ResearchGroups.RESEARCH, context));
                    return ScholarshipTriggerPresenterRegistry.present(hook, context).withGroup(triggerGroup);
                })
                .toList();
    }

    /** Explicit display group, then the first hook's group, then {@code fallback}. */
    private static ResearchGroupDefinition rowGroup(ResearchDisplay display, @Nullable ScholarshipRow hookRow,
                                                    Identifier fallback, ScholarshipContext context) {
        if (display.group().isPresent()) {
            return group(display.group().get(), context);
        }
        if (hookRow != null && hookRow.group() != null) {
            return hookRow.group();
        }
        return group(fallback, context);
    }

    /** Resolve a group id; unknown ids are logged once and resolve to {@code research}. */
    public static ResearchGroupDefinition group(Identifier groupId, ScholarshipContext context) {
        ResearchGroupDefinition group = context.data().groupDefinitions().get(groupId);
        if (group != null) {
            return group;
        }
        if (UNKNOWN_GROUPS.add(groupId)) {
            Modonomicon.LOG.warn("Unknown research group '{}', using '{}' instead", groupId, ResearchGroups.RESEARCH);
        }
        return context.data().groupDefinitions().get(ResearchGroups.RESEARCH);
    }

    private static List<ScholarshipIcon> iconsOr(Optional<BookIcon> displayIcon, List<ScholarshipRow> hookRows) {
        return iconsOr(displayIcon, hookRows, GENERIC_RESEARCH_ICON);
    }

    private static List<ScholarshipIcon> iconsOr(Optional<BookIcon> displayIcon, List<ScholarshipRow> hookRows,
            ScholarshipIcon fallbackIcon) {
        if (displayIcon.isPresent()) {
            return List.of(ScholarshipIcon.of(displayIcon.get()));
        }
        List<ScholarshipIcon> icons = hookRows.stream().flatMap(row -> row.icons().stream()).toList();
        return icons.isEmpty() ? List.of(fallbackIcon) : icons;
    }

    private static List<Component> descriptionOr(ResearchDisplay display, List<Component> fallback) {
        return display.description()
                .<List<Component>>map(description -> List.of(description.copy().withStyle(ChatFormatting.GRAY)))
                .orElse(fallback);
    }

    private static ScholarshipRowAction firstAction(List<ScholarshipRow> rows) {
        return rows.stream().map(ScholarshipRow::action).filter(action -> action != null).findFirst().orElse(null);
    }

    private static Optional<Component> translated(String key) {
        return Language.getInstance().has(key) ? Optional.of(Component.translatable(key)) : Optional.empty();
    }
}
