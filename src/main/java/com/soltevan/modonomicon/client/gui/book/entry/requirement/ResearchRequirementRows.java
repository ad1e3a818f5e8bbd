/*
 * Turns research definitions and the player's research state into rows and blocks for the book's
 * requirement view. Each entry point looks up definitions in context.data() and reads progress
 * from context.state(). Titles, icons, descriptions and categories fall back in turn through the
 * display, a translation key, the hook rows and finally the raw identifier path. A stage block is
 * built from leading rows, the stage's fact, value and cost rows, and its reward rows, plus a
 * StageLine that carries hand-in data for the current manual stage. The only shared mutable state
 * is a concurrent set that limits unknown-category warnings to one per id.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.api.ModonomiconConstants;
import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.research.action.ResearchAction;
import com.soltevan.modonomicon.research.cost.ItemCostEntry;
import com.soltevan.modonomicon.research.cost.ResearchCostEntry;
import com.soltevan.modonomicon.research.data.ResearchGroups;
import com.soltevan.modonomicon.research.data.ResearchGroupDefinition;
import com.soltevan.modonomicon.research.data.ResearchCost;
import com.soltevan.modonomicon.research.data.ResearchData;
import com.soltevan.modonomicon.research.data.ResearchDisplay;
import com.soltevan.modonomicon.research.data.ResearchFactDefinition;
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
 * Builds requirement rows and blocks for research facts, values, stages and their rewards.
 */
public final class ResearchRequirementRows {
    /** The generic icon used when nothing overrides it. */
    private static final RequirementIcon GENERIC_RESEARCH_ICON = ResearchIcons.icon(ResearchIcons.GENERIC);

    /** Categories already reported as unknown, so each is logged once. */
    private static final Set<Identifier> UNKNOWN_CATEGORIES = ConcurrentHashMap.newKeySet();

    /**
     * Static helpers only; the class is never instantiated.
     */
    private ResearchRequirementRows() {
    }

    /** A row for one required fact. */
    public static RequirementRow fact(Identifier factId, RequirementContext context, boolean met) {
        // With no action node the display action never becomes a button, though the first hook's
        // action can still be attached to the row.
        return fact(factId, context, met, null);
    }

    /**
     * A row for a required fact, attaching the fact's display action when {@code actionNode} is given
     * and the fact has one.
     */
    public static RequirementRow fact(Identifier factId, RequirementContext context, boolean met, @Nullable Identifier actionNode) {
        // Treated as active, so a non-repeatable display action is offered while the fact is still
        // missing.
        return fact(factId, context, met, actionNode, true);
    }

    /**
     * A fact row with a caller-chosen default icon for the case where neither the display nor a hook supplies one.
     */
    static RequirementRow factWithFallbackIcon(Identifier factId, RequirementContext context, boolean met, RequirementIcon fallbackIcon) {
        // No action node and active, so this variant only changes the last-resort icon.
        return fact(factId, context, met, null, true, fallbackIcon);
    }

    /**
     * @param active whether the row belongs to the stage or node under inspection. Inactive rows
     *               only offer repeatable actions.
     */
    private static RequirementRow fact(Identifier factId, RequirementContext context, boolean met, @Nullable Identifier actionNode, boolean active) {
        // Uses the generic research icon as the last resort.
        return fact(factId, context, met, actionNode, active, GENERIC_RESEARCH_ICON);
    }

    private static RequirementRow fact(Identifier factId, RequirementContext context, boolean met, @Nullable Identifier actionNode, boolean active, RequirementIcon fallbackIcon) {
        // A fact with no definition, or a definition without a display, gets the empty display, so
        // every lookup below falls through to its next fallback.
        ResearchFactDefinition definition = context.data().factDefinitions().get(factId);
        ResearchDisplay display = definition != null ? definition.display().orElse(ResearchDisplay.EMPTY) : ResearchDisplay.EMPTY;
        // One row per hook that grants the fact, already tagged with its trigger type's category.
        List<RequirementRow> hookRows = hookRows(context.hooksGranting(factId), context);
        // The first hook doubles as the fallback title and provides the category fallback.
        RequirementRow hookRow = hookRows.isEmpty() ? null : hookRows.get(0);
        // Title order: the display title, then the fact's translation if the current language has
        // the key, then the first hook's title, then the identifier path. For example, an
        // undefined, untranslated fact with no hooks and id "mymod:killed_zombie" reads
        // "killed_zombie".
        Component title = display.title()
                .or(() -> translated(ModonomiconConstants.I18n.Research.factKey(factId)))
                .or(() -> hookRow != null ? Optional.of(hookRow.title()) : Optional.<Component>empty())
                .orElseGet(() -> Component.literal(factId.getPath()));
        // Facts with no display or hook category land in the research category.
        ResearchGroupDefinition category = rowCategory(display, hookRow, ResearchGroups.RESEARCH, context);

        // The caller can force the row complete, for example for a finished stage; otherwise the
        // player's held facts decide.
        boolean completed = met || context.state().hasFact(factId);
        // The details come from the display description, else from the first hook's details; the
        // missing text comes from the first hook; the action comes from the first hook row that
        // has one.
        RequirementRow row = new RequirementRow(category, iconsOr(display.icon(), hookRows, fallbackIcon), title,
                descriptionOr(display, hookRow != null ? hookRow.details() : List.of()),
                completed, null, hookRow != null ? hookRow.missing() : null, firstAction(hookRows));
        // Only facts with a display action get a button, and only while the requirement is active
        // and missing; repeatable actions stay available even once the fact is held.
        if (actionNode != null) {
            Optional<ResearchAction> action = display.action();
            // A repeatable action gets a button even once the fact is held, while a one-shot
            // action needs an active, incomplete row. When a button is added it replaces any
            // action taken from the hooks.
            if (action.isPresent() && (action.get().repeatable() || (active && !completed))) {
                row = row.withAction(new RowAction.Perform(actionNode, factId, action.get()));
            }
        }
        return row;
    }

    /** A row showing the player's progress towards a {@link ResearchNodeDefinition.ValueRequirement value requirement}. */
    public static RequirementRow value(ResearchNodeDefinition.ValueRequirement valueRequirement, RequirementContext context, boolean met) {
        Identifier valueId = valueRequirement.valueId();
        int threshold = valueRequirement.threshold();
        ResearchValueDefinition definition = context.data().valueDefinitions().get(valueId);
        ResearchDisplay display = definition != null ? definition.display().orElse(ResearchDisplay.EMPTY) : ResearchDisplay.EMPTY;
        List<RequirementRow> hookRows = hookRows(context.hooksIncrementing(valueId), context);
        // The first incrementing hook provides the category fallback.
        RequirementRow hookRow = hookRows.isEmpty() ? null : hookRows.get(0);

        // The stored value may be above the threshold; it is capped only for display.
        int current = context.state().getValue(valueId);
        // A forced (completed) row shows full progress regardless of the stored value.
        int shown = met ? threshold : Math.min(current, threshold);
        // Unlike facts, values never borrow a hook's title.
        Component title = display.title()
                .or(() -> translated(ModonomiconConstants.I18n.Research.valueKey(valueId)))
                .orElseGet(() -> Component.literal(valueId.getPath()));
        // Value rows take no details from hooks and never carry missing text or an action; they
        // count as complete once the stored value reaches the threshold.
        return new RequirementRow(rowCategory(display, hookRow, ResearchGroups.PROGRESS, context),
                iconsOr(display.icon(), hookRows), title, descriptionOr(display, List.of()),
                met || current >= threshold, new RequirementRow.Progress(shown, threshold), null, null);
    }

    /**
     * The progression block of a node: the requirements of its current stage, or of the stage at
     * {@code browsed} (clamped to the last stage). Nodes without stages list their plain requirements.
     */
    public static RequirementBlock progression(Identifier nodeId, @Nullable Integer browsed,
                                               RequirementContext context) {
        ResearchNodeDefinition node = context.data().nodeDefinitions().get(nodeId);
        // An unknown node yields one red row under the next-steps title, and the block is not
        // marked green.
        if (node == null) {
            return new RequirementBlock(Component.translatable("modonomicon.gui.requirements.next_steps"),
                    List.of(unknown(nodeId, context)), false);
        }

        int stageCount = node.stages().size();
        PlayerResearchState state = context.state();
        // The state's stage index is clamped to the last stage: with 3 stages, a stored index of 5
        // shows stage 2.
        int current = stageCount == 0 ? 0 : Math.min(state.currentStageIndex(nodeId), stageCount - 1);
        // Completion needs the node to be started and at least as many completed stages as the
        // node defines.
        boolean completed = state.isNodeStarted(nodeId) && state.completedStageCount(nodeId) >= stageCount;
        // Without an explicit browse the current stage is shown; a browse is clamped to the last stage.
        int shownStageIndex = browsed != null && stageCount > 0
                ? Math.min(browsed, stageCount - 1) : (stageCount > 0 ? current : 0);
        // Explicit browsing shows the browsed stage's rows under its own title.
        boolean viewingNext = browsed == null || stageCount == 0;
        // Leading rows: the cross-node stage dependencies, and the zero-stage node's plain requirements.
        List<RequirementRow> leading = new ArrayList<>();

        // Stage dependencies lead the rows both for staged nodes and for zero-stage nodes.
        for (ResearchNodeDefinition.StageDependency dependency : node.requiredStages()) {
            stageDependency(dependency, context, leading::add);
        }

        // Rows for a zero-stage node are never forced complete, so only the player's facts and
        // values mark them met.
        if (stageCount == 0) {
            for (Identifier factId : node.requiredFacts()) {
                leading.add(fact(factId, context, false));
            }
            for (ResearchNodeDefinition.ValueRequirement valueRequirement : node.requiredValues()) {
                leading.add(value(valueRequirement, context, false));
            }
            return new RequirementBlock(Component.translatable("modonomicon.gui.requirements.title"), leading, false);
        }

        // A stage reads as done when the whole node is completed or when it lies before the
        // current stage: with current 2, browsing stage 0 shows it done.
        boolean done = completed || shownStageIndex < current;
        // A finished node turns the block green only when the player is not browsing a particular
        // stage.
        boolean finished = completed && viewingNext;
        // The slot is current only when it is not done and no stage is being browsed. A
        // progression slot always carries the node for actions and draws the summary line.
        StageSlot slot = new StageSlot(nodeId, node, shownStageIndex, current,
                done, !done && viewingNext, nodeId, true,
                finished);
        // The stage title is wrapped as the next step only while viewing the current stage of an
        // unfinished node.
        Component title = finished
                ? Component.translatable("modonomicon.gui.requirements.complete")
                : stageTitle(node.stages().get(shownStageIndex), viewingNext && !completed);
        return stageBlock(slot, title, leading, context);
    }

    /**
     * The block for a single stage, looked up by its id.
     */
    public static RequirementBlock stageBlock(Identifier stageId, RequirementContext context) {
        ResearchData data = context.data();
        // The stage location maps a stage id to its node and its index within that node.
        ResearchData.StageLocation location = data.stageLocations().get(stageId);
        ResearchNodeDefinition node = location != null ? data.nodeDefinitions().get(location.nodeId()) : null;
        // A missing location or node definition falls back to the red unknown row.
        if (location != null && node != null) {
            int stageIndex = location.stageIndex();
            // A stage is active only if it is not completed, its node is unlocked and it is the
            // node's current stage.
            boolean done = context.state().isStageCompleted(location.nodeId(), stageIndex);
            boolean active = !done && context.state().isNodeUnlocked(location.nodeId())
                    && context.state().currentStageIndex(location.nodeId()) == stageIndex;
            // Only completed and current stages carry the node for actions.
            Identifier actionNode = done || active ? location.nodeId() : null;
            // The slot uses the stage's own index as the current index. It has no summary line,
            // never turns green, and has no leading rows, so its title stays unwrapped.
            StageSlot slot = new StageSlot(location.nodeId(), node, stageIndex, stageIndex, done, active, actionNode, false, false);
            return stageBlock(slot, stageTitle(node.stages().get(stageIndex), false), List.of(), context);
        }
        return new RequirementBlock(Component.translatable("modonomicon.gui.requirements.next_steps"),
                List.of(unknown(stageId, context)), false);
    }

    /** The placement of one stage slot: its node, its stage and how that stage reads to the player. */
    private record StageSlot(Identifier nodeId, ResearchNodeDefinition node, int stageIndex,
                             int currentStageIndex, boolean completed, boolean current,
                             @Nullable Identifier actionNode, boolean summaryLine,
                             boolean green) {
    }

    /**
     * The stage's title, wrapped as the next step when {@code active}; falls back to the generic
     * next-steps text when the stage has no title.
     */
    private static Component stageTitle(ResearchStageDefinition stage, boolean active) {
        // The stage display title comes first, then the stage's translation key.
        Optional<Component> title = stage.display().flatMap(ResearchDisplay::title)
                .or(() -> translated(ModonomiconConstants.I18n.Research.stageKey(stage.id())));
        // With neither, the generic next-steps text is returned, and it is not wrapped even when
        // the stage is active.
        if (title.isEmpty()) {
            return Component.translatable("modonomicon.gui.requirements.next_steps");
        }
        return active
                ? Component.translatable("modonomicon.gui.requirements.next", title.get())
                : title.get();
    }

    @Nullable
    private static Component stageDescription(ResearchStageDefinition stage) {
        // The description is copied before styling it gray, so the component held by the
        // definition is not restyled; null means the stage has no description.
        return stage.display().flatMap(ResearchDisplay::description)
                .map(description -> description.copy().withStyle(ChatFormatting.GRAY))
                .orElse(null);
    }

    /**
     * Renders one stage as a block: the leading rows, the stage's requirement and cost rows, its
     * rewards, and the stage line with the manual hand-in data for the active stage.
     */
    private static RequirementBlock stageBlock(StageSlot slot, Component title,
                                               List<RequirementRow> leading, RequirementContext context) {
        ResearchStageDefinition stage = slot.node().stages().get(slot.stageIndex());
        // The leading rows are copied, since callers may pass an immutable list.
        List<RequirementRow> rows = new ArrayList<>(leading);
        // Only manual completion has a cost here; for any other stage the cost stays null, so no
        // cost rows and no hand-in data are produced.
        ResearchCost cost = stage.completion().isManual() ? stage.completion().cost() : null;

        // Row order: leading rows, then facts, values and cost rows, then rewards.
        stageRequirements(stage, context, slot.completed(), slot.actionNode(), slot.current(), cost, rows::add);
        rewardRows(stage.effects(), slot.completed(), context, rows::add);

        // Hand-in data goes only to the current stage of a manual stage. Its flag reflects whether
        // the live state already meets every fact and value; the cost itself is not checked.
        RequirementBlock.ManualStage manualStage = slot.current() && cost != null
                ? new RequirementBlock.ManualStage(slot.nodeId(), slot.stageIndex(), cost,
                requirementsMet(stage, context)) : null;
        Component description = stageDescription(stage);
        // The stage line always uses the unwrapped title, independent of the block title.
        RequirementBlock.StageLine stageLine = new RequirementBlock.StageLine(slot.stageIndex(),
                slot.node().stages().size(), slot.currentStageIndex(), slot.summaryLine(),
                stageTitle(stage, false), description, manualStage);
        return new RequirementBlock(title, rows, slot.green(), description, stageLine);
    }

    /** All requirements of the stage (facts and values) are currently fulfilled. */
    private static boolean requirementsMet(ResearchStageDefinition stage, RequirementContext context) {
        // The check reads live state only and ignores any forced completion. It stops at the first
        // unmet requirement, and a stage with no requirements counts as met.
        for (Identifier factId : stage.requiredFacts()) {
            if (!context.state().hasFact(factId)) {
                return false;
            }
        }
        for (ResearchNodeDefinition.ValueRequirement valueRequirement : stage.requiredValues()) {
            if (context.state().getValue(valueRequirement.valueId()) < valueRequirement.threshold()) {
                return false;
            }
        }
        return true;
    }

    /** A requirement row for one stage dependency, met once that stage of that node is completed. */
    public static void stageDependency(ResearchNodeDefinition.StageDependency dependency, RequirementContext context, Consumer<RequirementRow> out) {
        ResearchData data = context.data();
        ResearchData.StageLocation location = data.stageLocations().get(dependency.stageId());
        // A dependency is met only if the stage id is known, that stage really belongs to the
        // named node, and the player has completed it; when the node does not match, the row is
        // never met.
        boolean met = location != null
                && location.nodeId().equals(dependency.nodeId())
                && context.state().isStageCompleted(location.nodeId(), location.stageIndex());

        // The title, icon and description come from the dependency's node, not from the stage.
        ResearchNodeDefinition node = data.nodeDefinitions().get(dependency.nodeId());
        ResearchDisplay nodeDisplay = node != null ? node.display().orElse(ResearchDisplay.EMPTY) : ResearchDisplay.EMPTY;
        Component nodeName = nodeDisplay.title()
                .or(() -> translated(ModonomiconConstants.I18n.Research.nodeKey(dependency.nodeId())))
                .orElseGet(() -> Component.literal(dependency.nodeId().getPath()));
        // The stage name uses only its translation key, then its path; the stage display title is
        // not consulted.
        Component stageName = translated(ModonomiconConstants.I18n.Research.stageKey(dependency.stageId()))
                .orElseGet(() -> Component.literal(dependency.stageId().getPath()));
        // The row title combines the node and stage names through one translation key. The row has
        // no progress, no missing text and no action.
        out.accept(new RequirementRow(category(ResearchGroups.RESEARCH, context),
                iconsOr(nodeDisplay.icon(), List.of()),
                Component.translatable("modonomicon.gui.requirements.stage_title", nodeName, stageName),
                descriptionOr(nodeDisplay, List.of()), met, null, null, null));
    }

    /** One row per reward, via its presenter. */
    private static void rewardRows(List<ResearchEffect> rewards, boolean completed, RequirementContext context, Consumer<RequirementRow> out) {
        ResearchGroupDefinition rewardCategory = category(ResearchGroups.EFFECTS, context);
        // One row per reward, in list order. Whatever the presenter set, the category is replaced
        // by the rewards category and the met flag by the stage's completion.
        for (ResearchEffect reward : rewards) {
            out.accept(ResearchEffectPresenterRegistry.get(reward.type().id()).present(reward, context)
                    .withCategory(rewardCategory)
                    .withMet(completed)
                    // Rewards of stages not yet completed read as pending.
                    .withMissing(Component.translatable("modonomicon.gui.requirements.reward.pending")));
        }
    }

    /**
     * The requirement rows of one stage: facts, value progress and, for manual stages, cost rows.
     *
     * <p>{@code actionNode} and {@code active} mirror {@link #fact(Identifier, RequirementContext, boolean, Identifier, boolean)}.</p>
     */
    private static void stageRequirements(ResearchStageDefinition stage, RequirementContext context, boolean completed,
                                          @Nullable Identifier actionNode, boolean active,
                                          @Nullable ResearchCost cost, Consumer<RequirementRow> out) {
        for (Identifier factId : stage.requiredFacts()) {
            // Every fact row is forced complete when the stage is done.
            RequirementRow row = fact(factId, context, completed, actionNode, active);
            // Facts whose triggering item the manual cost consumes get a hint.
            if (active && cost != null && consumedOnCompletion(factId, cost, context)) {
                // The details are copied into a mutable list before the hint is appended.
                List<Component> details = new ArrayList<>(row.details());
                details.add(Component.translatable("modonomicon.gui.requirements.consumed_on_completion")
                        .withStyle(ChatFormatting.GOLD));
                row = row.withDetails(details);
            }
            out.accept(row);
        }
        for (ResearchNodeDefinition.ValueRequirement valueRequirement : stage.requiredValues()) {
            out.accept(value(valueRequirement, context, completed));
        }
        if (cost != null) {
            costRows(cost, completed, context, out);
        }
    }

    /**
     * One row per cost entry, each marked as consumed on completion.
     */
    private static void costRows(ResearchCost cost, boolean forceMet, RequirementContext context, Consumer<RequirementRow> out) {
        // One immutable hint list is shared by every cost row.
        List<Component> consumedOnCompletion = List.of(Component.translatable("modonomicon.gui.requirements.consumed_on_completion").withStyle(ChatFormatting.GOLD));
        for (ResearchCostEntry entry : cost.entries()) {
            // Each entry's type selects its presenter, which receives forceMet to render completed
            // stages as satisfied.
            RequirementRow row = ResearchCostPresenterRegistry.get(entry.type().id()).row(entry, context, forceMet);
            // withDetails replaces whatever details the presenter produced with the hint alone.
            out.accept(row.withDetails(consumedOnCompletion));
        }
    }

    /**
     * Whether a hook granting {@code factId} triggers on an item that one of the cost's item entries matches.
     */
    private static boolean consumedOnCompletion(Identifier factId, ResearchCost cost, RequirementContext context) {
        // True when any hook granting the fact has an item-matcher trigger that matches the
        // display stack of any item cost entry; cost entries of other kinds never match.
        return context.hooksGranting(factId).stream().anyMatch(hook -> {
            Object trigger = hook.triggerTarget();
            return (trigger instanceof ResearchItemMatcher match) && cost.entries().stream()
                    .anyMatch(entry -> entry instanceof ItemCostEntry itemCost
                            && match.matches(itemCost.item().displayStack()));
        });
    }

    public static RequirementRow unknown(Identifier id, RequirementContext context) {
        // The full identifier is shown in red with the generic icon, under the research category;
        // this is the row used for missing nodes and stages.
        return RequirementRow.of(List.of(GENERIC_RESEARCH_ICON),
                Component.literal(id.toString()).withStyle(ChatFormatting.RED))
                .withCategory(category(ResearchGroups.RESEARCH, context));
    }

    /** Each hook row tagged with its trigger type's category. */
    private static List<RequirementRow> hookRows(List<ResearchHookDefinition<?>> hooks, RequirementContext context) {
        // Hook order is kept. A trigger type without its own category falls back to the research
        // category, which can log a warning for a missing research category id.
        return hooks.stream()
                .map(hook -> {
                    ResearchGroupDefinition triggerCategory = context.data().groupForTriggerType(hook.triggerType().id())
                            .orElseGet(() -> category(ResearchGroups.RESEARCH, context));
                    return ResearchTriggerPresenterRegistry.present(hook, context).withCategory(triggerCategory);
                })
                .toList();
    }

    /** Category of a row: the display's category wins, then the hook row's, then the fallback. */
    private static ResearchGroupDefinition rowCategory(ResearchDisplay display, @Nullable RequirementRow hookRow, Identifier fallbackCategoryId, RequirementContext context) {
        if (display.category().isPresent()) {
            return category(display.category().get(), context);
        }
        // A hook row only lends its category when it has one.
        if (hookRow != null && hookRow.category() != null) {
            return hookRow.category();
        }
        return category(fallbackCategoryId, context);
    }

    /** The category definition, falling back to the research category for unknown ids. */
    public static ResearchGroupDefinition category(Identifier categoryId, RequirementContext context) {
        ResearchGroupDefinition category = context.data().groupDefinitions().get(categoryId);
        if (category != null) {
            return category;
        }

        // Set.add returns true only on the first insert, so each unknown id is logged once for the
        // life of the process, across all threads.
        if (UNKNOWN_CATEGORIES.add(categoryId)) {
            Modonomicon.LOG.warn("Unknown research category '{}', using '{}' instead", categoryId, ResearchGroups.RESEARCH);
        }
        // Any unknown id resolves to the research category's definition.
        return context.data().groupDefinitions().get(ResearchGroups.RESEARCH);
    }

    /** The display icon, or the hooks' icons, or the generic research icon as last resort. */
    private static List<RequirementIcon> iconsOr(Optional<BookIcon> displayIcon, List<RequirementRow> hookRows) {
        return iconsOr(displayIcon, hookRows, GENERIC_RESEARCH_ICON);
    }

    private static List<RequirementIcon> iconsOr(Optional<BookIcon> displayIcon, List<RequirementRow> hookRows, RequirementIcon fallbackIcon) {
        // A display icon wins outright and replaces all hook icons.
        if (displayIcon.isPresent()) {
            return List.of(RequirementIcon.of(displayIcon.get()));
        }
        // Icons from every hook are concatenated in order, so two hooks with one icon each give
        // two icons.
        List<RequirementIcon> hookIcons = hookRows.stream().flatMap(hookRow -> hookRow.icons().stream()).toList();
        return hookIcons.isEmpty() ? List.of(fallbackIcon) : hookIcons;
    }

    /** The explicit description, or the given fallback lines. */
    private static List<Component> descriptionOr(
            ResearchDisplay display,
            List<Component> hookDetails
    ) {
        // An explicit description becomes one gray line, copied before styling; the given fallback
        // lines are used only without one.
        return display.description()
                .map(description -> List.<Component>of(description.copy().withStyle(ChatFormatting.GRAY)))
                .orElse(hookDetails);
    }

    /** The first action among the hook rows, or null when none has one. */
    private static RowAction firstAction(List<RequirementRow> hookRows) {
        // This is the first non-null action in hook order.
        return hookRows.stream()
                .map(RequirementRow::action)
                .filter(action -> action != null)
                .findFirst()
                .orElse(null);
    }

    /** The translated text for a key, or empty when no translation exists. */
    private static Optional<Component> translated(String key) {
        // The check runs against the currently loaded language, so a missing key gives empty
        // instead of showing the raw key.
        return Language.getInstance().has(key)
                ? Optional.<Component>of(Component.translatable(key))
                : Optional.<Component>empty();
    }
}
