/*
 * Turns research definitions and the player's research state, both read from a ScholarshipContext,
 * into display rows and blocks for the scholarship page. Fact and value rows get their title,
 * icon, group and description from a fallback chain: the definition's display, then a translation,
 * then the rows presented for the hooks that grant or raise them. research and stageBlock build
 * blocks from leading requirement rows followed by one stage's fact, value, cost and effect rows,
 * plus a StageLine for the stage trail. Unknown ids become red placeholder rows, and unknown
 * groups fall back to the research group after one warning per id, tracked in a static concurrent
 * set. Every entry point is static, and no call order is required.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.api.ModonomiconConstants;
import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.research.cost.ItemCostEntry;
import com.soltevan.modonomicon.research.data.ResearchCost;
import com.soltevan.modonomicon.research.data.ResearchDisplay;
import com.soltevan.modonomicon.research.data.ResearchGroupDefinition;
import com.soltevan.modonomicon.research.data.ResearchGroups;
import com.soltevan.modonomicon.research.data.ResearchHookDefinition;
import com.soltevan.modonomicon.research.data.ResearchNodeDefinition;
import com.soltevan.modonomicon.research.data.ResearchStageDefinition;
import com.soltevan.modonomicon.research.effect.ResearchEffect;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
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
 * Builds scholarship rows and blocks for facts, values, stages and research nodes.
 */
public final class ScholarshipRows {

    /**
     * Last-resort icon for fact rows and placeholder rows when neither the display nor any hook
     * row supplies one.
     */
    private static final ScholarshipIcon GENERIC_RESEARCH_ICON = ScholarshipIcons.icon(ScholarshipIcons.GENERIC);
    /**
     * Ids already warned about in group(); a concurrent key set, so add returns true only the
     * first time an id is seen, even across threads, and each unknown group is logged once per
     * process.
     */
    private static final Set<Identifier> UNKNOWN_GROUPS = ConcurrentHashMap.newKeySet();

    private ScholarshipRows() {}

    /*
     * A fact row without an action of its own; forceMet shows it as met regardless of the player's state.
     */
    public static ScholarshipRow fact(Identifier factId, ScholarshipContext context, boolean forceMet) {
        // A null action node means the display's own action is never attached, so the row can only
        // carry an action taken from a hook row.
        return fact(factId, context, forceMet, null);
    }

    /**
     * Fact row with an action bound to its own requirement, performed for the given node.
     */
    public static ScholarshipRow fact(Identifier factId, ScholarshipContext context, boolean forceMet,
                                      @Nullable Identifier actionNode) {
        // active is true here, so a non-repeatable display action is still offered while the fact
        // is unmet.
        return fact(factId, context, forceMet, actionNode, true);
    }

    /**
     * Like the plain fact row, but the caller's icon replaces the generic one when neither the
     * display nor any hook row gives an icon.
     */
    static ScholarshipRow factWithFallbackIcon(Identifier factId, ScholarshipContext context, boolean forceMet,
                                               ScholarshipIcon fallbackIcon) {
        return fact(factId, context, forceMet, null, true, fallbackIcon);
    }

    private static ScholarshipRow fact(Identifier factId, ScholarshipContext context, boolean forceMet,
                                       @Nullable Identifier actionNode, boolean active) {
        return fact(factId, context, forceMet, actionNode, active, GENERIC_RESEARCH_ICON);
    }

    private static ScholarshipRow fact(Identifier factId, ScholarshipContext context, boolean forceMet,
                                       @Nullable Identifier actionNode, boolean active,
                                       ScholarshipIcon fallbackIcon) {
        // A fact id with no definition is not an error: it renders with ResearchDisplay.EMPTY and
        // takes its title from the translation, a hook row or the id path.
        final var factDefinition = context.data().factDefinitions().get(factId);
        final var display = factDefinition != null ? factDefinition.display().orElse(ResearchDisplay.EMPTY)
                : ResearchDisplay.EMPTY;
        // Only the first hook row supplies the title, group, details and missing text; all hook
        // rows contribute icons, and the first non-null hook action is used.
        final var hookRows = hookRows(context.hooksGranting(factId), context);
        final var hookRow = hookRows.isEmpty() ? null : hookRows.get(0);

        // Title chain example: with no display title and no language key for the fact, a granting
        // hook supplies its row title; with no hook either, an id whose path is found_ore shows as
        // found_ore.
        final var title = display.title()
                .or(() -> translated(ModonomiconConstants.I18n.Research.factKey(factId)))
                .or(() -> hookRow != null ? Optional.of(hookRow.title()) : Optional.empty())
                .orElseGet(() -> Component.literal(factId.getPath()));

        final var group = rowGroup(display, hookRow, ResearchGroups.RESEARCH, context);
        // forceMet lets completed stages show every fact as met, whatever the player's state now
        // holds.
        final var met = forceMet || context.state().hasFact(factId);
        // Progress is null because a fact is either held or not; the hook row's missing text tells
        // the player how to earn it.
        var row = new ScholarshipRow(
                group,
                iconsOr(display.icon(), hookRows, fallbackIcon),
                title,
                descriptionOr(display, hookRow != null ? hookRow.details() : List.of()),
                met,
                null,
                hookRow != null ? hookRow.missing() : null,
                firstAction(hookRows),
                new ScholarshipRowGrant.Fact(factId),
                display.tooltip().orElse(null));
        // Repeatable actions always stay available; others only while the fact is still needed.
        if (actionNode != null && display.action().isPresent()
                && (display.action().get().repeatable() || active && !met)) {
            // The display action replaces the hook action chosen by firstAction; when the
            // condition fails, the hook action (if any) stays on the row.
            row = row.withAction(new ScholarshipRowAction.Perform(actionNode, factId, display.action().get()));
        }
        return row;
    }

    public static ScholarshipRow value(ResearchNodeDefinition.ValueRequirement requirement, ScholarshipContext context,
                                       boolean forceMet) {
        final var valueId = requirement.valueId();
        final var threshold = requirement.threshold();
        final var valueDefinition = context.data().valueDefinitions().get(valueId);
        final var display = valueDefinition != null ? valueDefinition.display().orElse(ResearchDisplay.EMPTY)
                : ResearchDisplay.EMPTY;
        // Incrementing hooks feed only the icons and the group here; unlike facts, their titles,
        // details, missing text and actions are not used.
        final var hookRows = hookRows(context.hooksIncrementing(valueId), context);
        final var hookRow = hookRows.isEmpty() ? null : hookRows.get(0);

        final int current = context.state().getValue(valueId);
        // Clamped so the bar never overshoots: with threshold 10, a current value of 14 shows
        // 10/10 and 3 shows 3/10; forceMet shows 10/10 whatever the state holds.
        final int shown = forceMet ? threshold : Math.min(current, threshold);

        final var title = display.title()
                .or(() -> translated(ModonomiconConstants.I18n.Research.valueKey(valueId)))
                .orElseGet(() -> Component.literal(valueId.getPath()));

        // Met is judged on the raw current value, not on the clamped one.
        return new ScholarshipRow(
                rowGroup(display, hookRow, ResearchGroups.PROGRESS, context),
                iconsOr(display.icon(), hookRows),
                title,
                descriptionOr(display, List.of()),
                forceMet || current >= threshold,
                new ScholarshipRow.Progress(shown, threshold),
                null,
                null,
                new ScholarshipRowGrant.Value(valueId, threshold),
                display.tooltip().orElse(null));
    }

    /*
     * A research node: its own requirements lead the list, followed by the rows of the shown stage. When a stage
     * is browsed, that stage is shown instead of the current one.
     */
    public static ScholarshipBlock research(Identifier nodeId, @Nullable Integer browsed,
                                            ScholarshipContext context) {
        final var definition = context.data().nodeDefinitions().get(nodeId);
        // An unknown node yields one red placeholder row under the next-steps title, with the
        // block not marked complete.
        if (definition == null) {
            return new ScholarshipBlock(Component.translatable("modonomicon.gui.scholarship.next_steps"),
                    List.of(unknown(nodeId, context)), false);
        }

        final var stageCount = definition.stages().size();
        final var state = context.state();
        // The current stage index is clamped into range, so for a node with 3 stages an index of 3
        // maps to 2; with no stages it is 0 but unused, since that case returns early.
        final int last = stageCount == 0 ? 0 : Math.min(state.currentStageIndex(nodeId), stageCount - 1);
        final boolean complete = state.isNodeStarted(nodeId) && state.completedStageCount(nodeId) >= stageCount;
        // A browsed index is clamped the same way, so browsing 5 of 3 stages views stage 2;
        // without browsing, the current stage is viewed.
        final int viewed = browsed == null || stageCount == 0 ? (stageCount == 0 ? 0 : last)
                : Math.min(browsed, stageCount - 1);
        // Browsing only counts when there are stages to browse.
        final boolean browsing = browsed != null && stageCount > 0;

        // Stage dependencies are always listed; with stages, facts already held and values already
        // reached are dropped, while a stage-less node lists all its facts with their met state,
        // and likewise all its values.
        final var leading = new ArrayList<ScholarshipRow>();
        for (final var dependency : definition.requiredStages()) {
            stageDependency(dependency, context, leading::add);
        }
        for (final var factId : definition.requiredFacts()) {
            if (stageCount != 0 && state.hasFact(factId)) {
                continue;
            }
            leading.add(fact(factId, context, false));
        }
        for (final var requirement : definition.requiredValues()) {
            if (stageCount == 0 || state.getValue(requirement.valueId()) < requirement.threshold()) {
                leading.add(value(requirement, context, false));
            }
        }

        // A node without stages gets only its leading rows, with no trail and no stage rows.
        if (stageCount == 0) {
            return new ScholarshipBlock(Component.translatable("modonomicon.gui.scholarship.title"), leading, false);
        }

        // Stages before the current one, or all of a complete node, show as done; only the current stage is live.
        final boolean done = complete || viewed < last;
        // While browsing, no stage is live: a browsed stage at or past the current one shows as
        // not done but offers no manual completion, and only repeatable fact actions.
        final boolean live = !done && !browsing;
        final boolean allDone = complete && !browsing;
        final boolean upcoming = !browsing && !complete;
        final var slot = new StageSlot(nodeId, definition, viewed, last, done, live, nodeId, true, allDone, upcoming);
        // A complete node viewed without browsing is titled as complete; otherwise the viewed
        // stage's name is used, wrapped in the next-step text when it is the live one.
        final var title = allDone
                ? Component.translatable("modonomicon.gui.scholarship.complete")
                : stageTitle(definition.stages().get(viewed), !browsing && !complete);
        return stageBlock(slot, title, leading, context);
    }

    /**
     * A single stage, looked up by its id.
     */
    public static ScholarshipBlock stageBlock(Identifier stageId, ScholarshipContext context) {
        final var data = context.data();
        // A stage id resolves to its node and index through stageLocations; either lookup missing
        // falls through to the placeholder block.
        final var location = data.stageLocations().get(stageId);
        final var node = location != null ? data.nodeDefinitions().get(location.nodeId()) : null;
        if (location != null && node != null) {
            final int index = location.stageIndex();
            final boolean completed = context.state().isStageCompleted(location.nodeId(), index);
            // Current means not completed, on an unlocked node, and at the node's current index; a
            // stage ahead of that is neither done nor live.
            final boolean current = !completed && context.state().isNodeUnlocked(location.nodeId())
                    && context.state().currentStageIndex(location.nodeId()) == index;
            // Completed and current stages act on their node, but only the current one is active,
            // so a completed stage can offer only repeatable actions; other stages get none.
            final Identifier actionNode = !completed && !current ? null : location.nodeId();
            // The stage's own index also serves as the trail's last stage, the trail is not
            // selectable, and neither the complete nor the next-step flag is set.
            final var slot = new StageSlot(location.nodeId(), node, index, index, completed, current, actionNode,
                    false, false, false);
            final var stage = node.stages().get(index);
            // Shown by id alone: no leading node requirements, and the title has no next-step
            // wrapper.
            return stageBlock(slot, stageTitle(stage, false), List.of(), context);
        }
        return new ScholarshipBlock(Component.translatable("modonomicon.gui.scholarship.next_steps"),
                List.of(unknown(stageId, context)), false);
    }

    /**
     * One stage slot: which stage of which node is shown, how it is presented, and where its actions fire.
     */
    private record StageSlot(Identifier nodeId, ResearchNodeDefinition node,
                             int index, int lastStage, boolean completed, boolean active,
                             @Nullable Identifier actionNode, boolean trailSelectable, boolean nodeComplete,
                             boolean nextStage) {
    }

    private static ScholarshipBlock stageBlock(StageSlot slot, Component title, List<ScholarshipRow> leading,
                                               ScholarshipContext context) {
        final var stage = slot.node().stages().get(slot.index());

        // Rows follow the order: leading rows, stage facts, stage values, cost rows, then effect
        // rows.
        final var rows = new ArrayList<ScholarshipRow>(leading);

        // A cost is shown only when the stage completes manually; automatic stages list no cost
        // rows and never get a manual button.
        final var cost = stage.completion().isManual() ? stage.completion().cost() : null;
        stageRequirements(stage, context, slot.completed(), slot.actionNode(), slot.active(), cost, rows::add);
        effectRows(stage.effects(), slot.completed(), context, rows::add);

        // Manual completion data only for the live stage; its ready flag comes from
        // requirementsMet, which checks facts and values but not the cost itself.
        final var manual = cost != null && slot.active()
                ? new ScholarshipBlock.ManualStage(slot.nodeId(), slot.index(), cost, requirementsMet(stage, context))
                : null;
        final var description = stageDescription(stage);
        final var trail = new ScholarshipBlock.StageLine(slot.index(), slot.node().stages().size(),
                slot.lastStage(), slot.trailSelectable(), stageTitle(stage, false), description, manual,
                slot.nextStage());
        return new ScholarshipBlock(title, rows, slot.nodeComplete(), description, trail);
    }

    /**
     * True when every required fact is held and every value reaches its threshold; a stage with
     * neither list is ready at once.
     */
    private static boolean requirementsMet(ResearchStageDefinition stage, ScholarshipContext context) {
        for (final var factId : stage.requiredFacts()) {
            if (!context.state().hasFact(factId)) {
                return false;
            }
        }
        for (final var requirement : stage.requiredValues()) {
            if (context.state().getValue(requirement.valueId()) < requirement.threshold()) {
                return false;
            }
        }
        return true;
    }

    private static Component stageTitle(ResearchStageDefinition stage, boolean upcoming) {
        // Stage title chain: the display title, then the stage's translation key; unlike facts and
        // nodes, there is no fallback to the id path.
        var title = stage.display().flatMap(ResearchDisplay::title)
                .or(() -> translated(ModonomiconConstants.I18n.Research.stageKey(stage.id())));
        if (title.isEmpty()) {
            // A stage without a name must not show its internal id.
            return Component.translatable("modonomicon.gui.scholarship.next_steps");
        }
        // For the player's next step the name is passed as the argument of the next-step
        // translation.
        return upcoming ? Component.translatable("modonomicon.gui.scholarship.next", title.get()) : title.get();
    }

    /**
     * The stage's authored description in grey, or {@code null} if it has none.
     */
    @Nullable
    private static Component stageDescription(ResearchStageDefinition stage) {
        // Copied before styling, so the grey colour doesn't touch the definition's shared
        // component.
        return stage.display().flatMap(ResearchDisplay::description)
                .map(description -> description.copy().withStyle(ChatFormatting.GRAY)).orElse(null);
    }

    /**
     * A required stage of another node, met once that stage is completed.
     */
    public static void stageDependency(ResearchNodeDefinition.StageDependency dependency,
                                       ScholarshipContext context, Consumer<ScholarshipRow> out) {
        final var data = context.data();
        final var location = data.stageLocations().get(dependency.stageId());
        // Met only when the stage id is located, that location belongs to the node the dependency
        // names, and that stage is completed there; a dependency naming a stage of another node
        // never shows as met.
        final boolean completed = location != null && location.nodeId().equals(dependency.nodeId())
                && context.state().isStageCompleted(location.nodeId(), location.stageIndex());

        final var node = data.nodeDefinitions().get(dependency.nodeId());
        final var display = node != null ? node.display().orElse(ResearchDisplay.EMPTY) : ResearchDisplay.EMPTY;
        final var nodeName = display.title()
                .or(() -> translated(ModonomiconConstants.I18n.Research.nodeKey(dependency.nodeId())))
                .orElseGet(() -> Component.literal(dependency.nodeId().getPath()));
        // Stage names come from the translation or the id path only, never from a stage display.
        final var stageName = translated(ModonomiconConstants.I18n.Research.stageKey(dependency.stageId()))
                .orElseGet(() -> Component.literal(dependency.stageId().getPath()));

        // Dependency rows carry no progress, missing text or action, and take no grant argument.
        out.accept(new ScholarshipRow(
                group(ResearchGroups.RESEARCH, context),
                iconsOr(display.icon(), List.of()),
                Component.translatable("modonomicon.gui.scholarship.stage_title", nodeName, stageName),
                descriptionOr(display, List.of()),
                completed,
                null,
                null,
                null,
                display.tooltip().orElse(null)));
    }

    /**
     * A stage's effects, shown as applied once the stage is done and as pending otherwise.
     */
    private static void effectRows(List<ResearchEffect> effects, boolean applied, ScholarshipContext context,
                                   Consumer<ScholarshipRow> out) {
        // The effects group is resolved once and shared by every effect row.
        final var group = group(ResearchGroups.EFFECTS, context);
        for (final var effect : effects) {
            // Each effect's presenter is looked up by the effect's type id, and the row it returns
            // is then given the effects group, the applied state and the pending missing text.
            out.accept(ScholarshipEffectPresenterRegistry.get(effect.type().id())
                    .present(effect, context)
                    .withGroup(group)
                    .withMet(applied)
                    .withMissing(Component.translatable("modonomicon.gui.scholarship.effect.pending")));
        }
    }

    /**
     * The requirements of one stage: its facts, its values, and the cost paid on manual completion.
     */
    private static void stageRequirements(ResearchStageDefinition stage, ScholarshipContext context,
                                          boolean forceMet, @Nullable Identifier actionNode, boolean active,
                                          @Nullable ResearchCost cost, Consumer<ScholarshipRow> out) {
        for (final var factId : stage.requiredFacts()) {
            // forceMet is the stage's completed flag, so every fact of a finished stage shows as
            // met.
            var row = fact(factId, context, forceMet, actionNode, active);
            // A fact granted by an item that is also part of the cost is consumed on completion; say so on the row.
            if (active && cost != null && consumedOnCompletion(factId, cost, context)) {
                // Copied into a new list, because the details may be the immutable List.of built
                // by descriptionOr.
                final var details = new ArrayList<>(row.details());
                details.add(Component.translatable("modonomicon.gui.scholarship.consumed_on_completion")
                        .withStyle(ChatFormatting.GOLD));
                row = row.withDetails(details);
            }
            out.accept(row);
        }
        for (final var requirement : stage.requiredValues()) {
            out.accept(value(requirement, context, forceMet));
        }
        // Cost rows come after the facts and values, in the order of the cost's entries.
        if (cost != null) {
            costRows(cost, forceMet, context, out);
        }
    }

    private static void costRows(ResearchCost cost, boolean forceMet, ScholarshipContext context,
                                 Consumer<ScholarshipRow> out) {
        // One immutable list is shared by all cost rows; withDetails replaces whatever details the
        // presenter gave, even on a completed stage.
        final List<Component> consumed = List.of(Component.translatable("modonomicon.gui.scholarship.consumed_on_completion")
                .withStyle(ChatFormatting.GOLD));
        for (final var entry : cost.entries()) {
            out.accept(ScholarshipCostPresenterRegistry.get(entry.type().id())
                    .row(entry, context, forceMet)
                    .withDetails(consumed));
        }
    }

    /**
     * True if a hook granting the fact targets an item that matches one of the cost's item entries.
     */
    private static boolean consumedOnCompletion(Identifier factId, ResearchCost cost,
                                                ScholarshipContext context) {
        // Only hooks whose target is an item matcher count, tested against the display stack of
        // each item cost entry; other cost entry types are ignored, and a fact with no hooks is
        // never marked.
        return context.hooksGranting(factId).stream().anyMatch(hook -> {
            final var target = hook.triggerTarget();
            return target instanceof ResearchItemMatcher matcher
                    && cost.entries().stream().anyMatch(entry ->
                    entry instanceof ItemCostEntry item && matcher.matches(item.item().displayStack()));
        });
    }

    public static ScholarshipRow unknown(Identifier id, ScholarshipContext context) {
        // The full id, namespace included, is shown in red with the generic icon so a broken
        // reference stays visible on the page.
        return ScholarshipRow.of(
                        List.of(GENERIC_RESEARCH_ICON),
                        Component.literal(id.toString()).withStyle(ChatFormatting.RED))
                .withGroup(group(ResearchGroups.RESEARCH, context));
    }

    private static List<ScholarshipRow> hookRows(List<ResearchHookDefinition<?>> hooks, ScholarshipContext context) {
        return hooks.stream()
                .map(hook -> {
                    // A trigger type mapped to a group by the data uses that group; otherwise the
                    // research group is used, overriding whatever group the presenter set.
                    final var group = context.data().groupForTriggerType(hook.triggerType().id())
                            .orElseGet(() -> group(ResearchGroups.RESEARCH, context));
                    return ScholarshipTriggerPresenterRegistry.present(hook, context).withGroup(group);
                })
                .toList();
    }

    /**
     * Display's explicit group wins, then the hook's group, then the fallback.
     */
    private static ResearchGroupDefinition rowGroup(ResearchDisplay display, @Nullable ScholarshipRow hookRow,
                                                    Identifier fallback, ScholarshipContext context) {
        // A display group naming an unknown id still goes through group(), so it warns and
        // degrades rather than falling to the hook's group.
        if (display.group().isPresent()) {
            return group(display.group().get(), context);
        }
        if (hookRow != null && hookRow.group() != null) {
            return hookRow.group();
        }
        return group(fallback, context);
    }

    /**
     * Unknown group warns once and degrades to research instead of breaking the page.
     */
    public static ResearchGroupDefinition group(Identifier groupId, ScholarshipContext context) {
        // Lookups go through the context's data on every call, so a reload of group definitions is
        // picked up without caching.
        final var group = context.data().groupDefinitions().get(groupId);
        if (group != null) {
            return group;
        }
        if (UNKNOWN_GROUPS.add(groupId)) {
            Modonomicon.LOG.warn("Unknown research group '{}', using '{}' instead", groupId, ResearchGroups.RESEARCH);
        }
        // The result comes from the same map lookup, using the research group's id.
        return context.data().groupDefinitions().get(ResearchGroups.RESEARCH);
    }

    private static List<ScholarshipIcon> iconsOr(Optional<BookIcon> displayIcon,
                                                 List<ScholarshipRow> hookRows) {
        return iconsOr(displayIcon, hookRows, GENERIC_RESEARCH_ICON);
    }

    /**
     * Display's icon wins, then the triggers' icons, then the fallback icon.
     */
    private static List<ScholarshipIcon> iconsOr(Optional<BookIcon> displayIcon,
                                                 List<ScholarshipRow> hookRows, ScholarshipIcon fallbackIcon) {
        // A display icon gives exactly one icon; otherwise all hook row icons are joined in hook
        // order, so two hooks with one icon each give two icons.
        if (displayIcon.isPresent()) {
            return List.of(ScholarshipIcon.of(displayIcon.get()));
        }
        final var fromHooks = hookRows.stream().flatMap(row -> row.icons().stream()).toList();
        return fromHooks.isEmpty() ? List.of(fallbackIcon) : fromHooks;
    }

    private static List<Component> descriptionOr(ResearchDisplay display, List<Component> fallback) {
        // An absent description yields the fallback list as given, for example the first hook
        // row's details for a fact.
        return display.description()
                .map(description -> List.<Component>of(description.copy().withStyle(ChatFormatting.GRAY)))
                .orElse(fallback);
    }

    @Nullable
    private static ScholarshipRowAction firstAction(List<ScholarshipRow> rows) {
        // Rows without an action are skipped, so the first hook that has any action wins.
        return rows.stream().map(ScholarshipRow::action).filter(Objects::nonNull).findFirst().orElse(null);
    }

    private static Optional<Component> translated(String key) {
        // Only keys present in the loaded language are used, so a missing key falls through the
        // caller's chain instead of showing the raw key.
        return Language.getInstance().has(key) ? Optional.of(Component.translatable(key)) : Optional.empty();
    }
}
