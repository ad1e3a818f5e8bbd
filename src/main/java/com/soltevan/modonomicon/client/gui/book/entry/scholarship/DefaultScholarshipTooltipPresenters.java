/*
 * Registers the built-in presenters that turn each kind of scholarship tooltip line into styled
 * chat Components. Each presenter is a lambda that casts the line to its record type and appends
 * zero or more Components to the shared output list. They read the hovered row, the stage data and
 * the player from ScholarshipTooltipContext. Most use the line's own translation key when one is
 * present and a default key otherwise. Many add output only under conditions (met or unmet row,
 * kind of row action, non-null player), so a line can add nothing at all.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.registry.ScholarshipTooltipLineTypeRegistry;
import com.soltevan.modonomicon.research.action.ResearchAction;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltipLines;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/**
 * Built-in scholarship tooltip lines.
 */
final class DefaultScholarshipTooltipPresenters {
    /**
     * Italic colour styles shared by the status, open-entry and grant-hint lines.
     */
    private static final Style RED_ITALIC = Style.EMPTY.withColor(ChatFormatting.RED).withItalic(true);
    private static final Style GREEN_ITALIC = Style.EMPTY.withColor(ChatFormatting.GREEN).withItalic(true);
    private static final Style DARK_AQUA_ITALIC = Style.EMPTY.withColor(ChatFormatting.DARK_AQUA).withItalic(true);
    private static final Style DARK_GREEN_ITALIC = Style.EMPTY.withColor(ChatFormatting.DARK_GREEN).withItalic(true);

    private DefaultScholarshipTooltipPresenters() {
    }

    static void register() {
        // Each registration is keyed by a line type id, and its lambda casts the line to the
        // matching record. A line registered under one id but built as another record type would
        // throw ClassCastException here.
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.TITLE.id(), (line, ctx, out) -> title(ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.GROUP.id(), (line, ctx, out) -> group((ScholarshipTooltipLines.GroupLine) line, ctx, out));
        // Description lines add the row's detail Components unchanged and unstyled, one per entry,
        // so an empty details list adds nothing.
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.DESCRIPTION.id(), (line, ctx, out) -> ctx.row().details().forEach(out::add));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.STAGE.id(), (line, ctx, out) -> stage((ScholarshipTooltipLines.StageTitleLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.STATUS.id(), (line, ctx, out) -> status((ScholarshipTooltipLines.StatusLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.HINT.id(), (line, ctx, out) -> hint((ScholarshipTooltipLines.HintLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.ACTION_PERFORM.id(), (line, ctx, out) -> actionPerform((ScholarshipTooltipLines.ActionPerformLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.ACTION_EFFECTS.id(), (line, ctx, out) -> actionEffects((ScholarshipTooltipLines.ActionEffectsLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.COSTS.id(), (line, ctx, out) -> costs((ScholarshipTooltipLines.CostsLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.GRANT_HINT.id(), (line, ctx, out) -> grantHint((ScholarshipTooltipLines.GrantHintLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.TEXT.id(), (line, ctx, out) -> text((ScholarshipTooltipLines.TextLine) line, ctx, out));
    }

    private static void title(ScholarshipTooltipContext ctx, List<Component> out) {
        out.add(ctx.row().title());
    }

    private static void group(ScholarshipTooltipLines.GroupLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        var row = ctx.row();
        var progress = row.progress();
        var groupTitle = row.group() != null ? row.group().title() : null;
        // With a custom key, the arguments are always group title, current and target. A missing
        // group becomes an empty Component and missing progress becomes empty strings, so those
        // placeholders render blank. For example, group "Alchemy" at progress 3 of 5 passes
        // ("Alchemy", 3, 5).
        if (line.key().isPresent()) {
            Object current = progress != null ? progress.current() : "";
            Object target = progress != null ? progress.target() : "";
            out.add(Component.translatable(line.key().get(), groupTitle != null ? groupTitle : Component.empty(), current, target).withStyle(ChatFormatting.GRAY));
        } else if (progress != null) {
            out.add(Component.translatable("modonomicon.gui.scholarship.progress", progress.current(), progress.target()).withStyle(ChatFormatting.GRAY));
        } else if (groupTitle != null) {
            out.add(groupTitle.copy().withStyle(ChatFormatting.GRAY));
        }
    }

    private static void stage(ScholarshipTooltipLines.StageTitleLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        var stageTitle = ctx.stageTitle();
        // The next-stage text is used only when nextStage is set and the stage title renders
        // non-empty. Otherwise the block title is shown, and if that renders empty too, nothing is
        // added.
        if (ctx.nextStage() && stageTitle != null && !stageTitle.getString().isEmpty()) {
            out.add(Component.translatable(line.key().orElse("modonomicon.gui.scholarship.next"), stageTitle).withStyle(ChatFormatting.DARK_GRAY));
        } else if (!ctx.blockTitle().getString().isEmpty()) {
            out.add(ctx.blockTitle().copy().withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    private static void status(ScholarshipTooltipLines.StatusLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        var row = ctx.row();
        if (row.met()) {
            // A met row adds a line only when the line defines metKey, while an unmet row always
            // adds one.
            line.metKey().ifPresent(key -> out.add(Component.translatable(key).withStyle(GREEN_ITALIC)));
        } else {
            out.add(notMet(line, ctx).withStyle(RED_ITALIC));
        }
    }

    private static MutableComponent notMet(ScholarshipTooltipLines.StatusLine line, ScholarshipTooltipContext ctx) {
        var row = ctx.row();
        var progress = row.progress();
        // The remaining amount is clamped at zero: target 5 with current 2 gives 3, and current 7
        // gives 0. With no progress it is an empty string, so a custom key's placeholder renders
        // blank.
        Object remaining = progress != null ? Math.max(0, progress.target() - progress.current()) : "";
        // Fallback order: the line's own key, then the generic progress message, then the row's
        // missing text, then the plain not-met message.
        if (line.notMetKey().isPresent()) {
            return Component.translatable(line.notMetKey().get(), remaining);
        } else if (progress != null) {
            return Component.translatable("modonomicon.gui.scholarship.not_met.progress", remaining);
        } else if (row.missing() != null) {
            return row.missing().copy();
        } else {
            return Component.translatable("modonomicon.gui.scholarship.not_met");
        }
    }

    private static void hint(ScholarshipTooltipLines.HintLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        var row = ctx.row();
        if (!row.met()) {
            out.add(Component.translatable(line.key().orElse("modonomicon.gui.scholarship.not_met.hint")).withStyle(ChatFormatting.GRAY));
        }
    }

    private static void actionPerform(ScholarshipTooltipLines.ActionPerformLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        var row = ctx.row();
        // Open-entry rows take precedence and return early, so they never show the perform prompt.
        if (row.action() instanceof ScholarshipRowAction.OpenEntry) {
            out.add(Component.translatable(line.openKey().orElse("modonomicon.gui.scholarship.click_to_open")).withStyle(DARK_AQUA_ITALIC));
            return;
        }
        // The perform prompt appears only for actions that grant a fact and only while the row is
        // unmet; it receives the row title as its argument.
        if (row.action() instanceof ScholarshipRowAction.Perform perform && perform.action().grantsFact() && !row.met()) {
            out.add(Component.translatable(line.key().orElse("modonomicon.gui.scholarship.action.perform_titled"), row.title())
                    .copy().withStyle(ChatFormatting.DARK_AQUA));
        }
    }

    private static void actionEffects(ScholarshipTooltipLines.ActionEffectsLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        var row = ctx.row();
        if (!(row.action() instanceof ScholarshipRowAction.Perform perform)) {
            return;
        }
        ResearchAction action = perform.action();
        // Each effect presenter gets the action together with the row title and met state, so
        // effect lines can change with completion.
        var actionContext = new ScholarshipActionContext(action, row.title(), row.met());
        for (var effect : action.effects()) {
            // Effects are looked up by their type id, and each effect adds exactly one line, in
            // the order action.effects() returns them.
            out.add(ScholarshipEffectPresenterRegistry.get(effect.type().id())
                    .line(effect, actionContext).copy().withStyle(ChatFormatting.DARK_AQUA));
        }
        // A blocking effect explains why the action can't be performed right now.
        var player = ctx.player();
        // With no player the unavailable-reason check is skipped, and a null reason also adds
        // nothing.
        if (player != null) {
            var reason = ScholarshipInteractions.unavailableReason(action, player);
            if (reason != null) {
                out.add(reason.copy().withStyle(ChatFormatting.GRAY));
            }
        }
    }

    private static void costs(ScholarshipTooltipLines.CostsLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        var row = ctx.row();
        if (!(row.action() instanceof ScholarshipRowAction.Perform perform)) {
            return;
        }
        var player = ctx.player();
        // Cost lines are built against the player, so nothing is listed when there is none. The
        // header defaults to the generic costs key.
        if (player != null) {
            out.addAll(ScholarshipInteractions.costLines(perform.action().cost(), player,
                    line.headerKey().orElse("modonomicon.gui.scholarship.costs")));
        }
    }

    private static void grantHint(ScholarshipTooltipLines.GrantHintLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        var row = ctx.row();
        // The grant hint needs all three: the row has a grant, the row is unmet, and the context
        // player passes canGrantFacts.
        if (row.grant() != null && !row.met() && ScholarshipInteractions.canGrantFacts(ctx.player())) {
            out.add(Component.translatable(line.key().orElse("modonomicon.gui.scholarship.grant_hint")).withStyle(DARK_GREEN_ITALIC));
        }
    }

    private static void text(ScholarshipTooltipLines.TextLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        var row = ctx.row();
        // This switch expression over the condition enum has no default, so adding a new constant
        // will not compile until it is handled here.
        boolean shown = switch (line.condition()) {
            case ALWAYS -> true;
            case MET -> row.met();
            case UNMET -> !row.met();
        };
        if (shown) {
            var stageTitle = ctx.stageTitle();
            // Every text key receives the row title first and the stage title second, with an
            // empty Component when there is no stage title.
            out.add(Component.translatable(line.key(), row.title(), stageTitle != null ? stageTitle : Component.empty())
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}
