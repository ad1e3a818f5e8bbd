package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.registry.ScholarshipTooltipLineTypeRegistry;
import com.soltevan.modonomicon.research.action.ResearchAction;
import com.soltevan.modonomicon.research.effect.ResearchEffect;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltipLine;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltipLines;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/**
 * Default presenters for the standard {@link ScholarshipTooltipLine} types. Each turns
 * one resolved line into text lines against the current {@link ScholarshipTooltipContext}.
 * Built-in fallbacks fill in when an element is missing.
 */
final class DefaultScholarshipTooltipPresenters {

    private static final Style RED_ITALIC = Style.EMPTY.withColor(net.minecraft.ChatFormatting.RED).withItalic(true);
    private static final Style GREEN_ITALIC = Style.EMPTY.withColor(net.minecraft.ChatFormatting.GREEN).withItalic(true);
    private static final Style DARK_AQUA_ITALIC = Style.EMPTY.withColor(net.minecraft.ChatFormatting.DARK_AQUA).withItalic(true);

    private DefaultScholarshipTooltipPresenters() {
    }

    /** Registers the built-in presenters into {@link ScholarshipTooltipPresenterRegistry}. */
    static void register() {
        // Each lambda casts the line to the record type for its id, so a line registered under one
        // of these ids must be that record type or presenting it throws ClassCastException.
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.TITLE.id(),
                (line, ctx, out) -> title(ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.GROUP.id(),
                (line, ctx, out) -> group((ScholarshipTooltipLines.GroupLine) line, ctx, out));
        // The line itself is ignored and the row details are copied as given. Empty details add
        // nothing.
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.DESCRIPTION.id(),
                (line, ctx, out) -> out.addAll(ctx.row().details()));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.STAGE.id(),
                (line, ctx, out) -> stage((ScholarshipTooltipLines.StageTitleLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.STATUS.id(),
                (line, ctx, out) -> status((ScholarshipTooltipLines.StatusLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.HINT.id(),
                (line, ctx, out) -> hint((ScholarshipTooltipLines.HintLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.ACTION_PERFORM.id(),
                (line, ctx, out) -> actionPerform((ScholarshipTooltipLines.ActionPerformLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.ACTION_EFFECTS.id(),
                (line, ctx, out) -> actionEffects((ScholarshipTooltipLines.ActionEffectsLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.COSTS.id(),
                (line, ctx, out) -> costs((ScholarshipTooltipLines.CostsLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.GRANT_HINT.id(),
                (line, ctx, out) -> grantHint((ScholarshipTooltipLines.GrantHintLine) line, ctx, out));
        ScholarshipTooltipPresenterRegistry.register(ScholarshipTooltipLineTypeRegistry.TEXT.id(),
                (line, ctx, out) -> text((ScholarshipTooltipLines.TextLine) line, ctx, out));
    }

    private static void title(ScholarshipTooltipContext ctx, List<Component> out) {
        out.add(ctx.row().title());
    }

    /**
     * The group line has three fallbacks. A custom key gets the group title, current and target as
     * arguments. Without a key the progress count is used, and without progress the bare group
     * title. With none of these nothing is added.
     */
    private static void group(ScholarshipTooltipLines.GroupLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        ScholarshipRow row = ctx.row();
        ScholarshipRow.Progress progress = row.progress();
        @Nullable Component groupTitle = row.group() != null ? row.group().title() : null;
        if (line.key().isPresent()) {
            // When there is no progress, empty strings fill the current and target slots so the
            // custom key still gets three arguments.
            Object current = progress != null ? progress.current() : "";
            Object target = progress != null ? progress.target() : "";
            out.add(Component.translatable(line.key().get(), groupTitle != null ? groupTitle : Component.empty(), current, target)
                    .withStyle(ChatFormatting.GRAY));
        } else if (progress != null) {
            out.add(Component.translatable("modonomicon.gui.scholarship.progress", progress.current(), progress.target())
                    .withStyle(ChatFormatting.GRAY));
        } else if (groupTitle != null) {
            out.add(groupTitle.copy().withStyle(ChatFormatting.GRAY));
        }
    }

    private static void stage(ScholarshipTooltipLines.StageTitleLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        @Nullable Component stageTitle = ctx.stageTitle();
        // The "next stage" form needs the next-stage flag and a non-blank stage title. Otherwise
        // the block title is used, and a blank block title adds nothing.
        if (ctx.nextStage() && stageTitle != null && !stageTitle.getString().isEmpty()) {
            out.add(Component.translatable(line.key().orElse("modonomicon.gui.scholarship.next"), stageTitle)
                    .withStyle(ChatFormatting.DARK_GRAY));
        } else if (!ctx.blockTitle().getString().isEmpty()) {
            out.add(ctx.blockTitle().copy().withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    private static void status(ScholarshipTooltipLines.StatusLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        ScholarshipRow row = ctx.row();
        // Met rows have no default text and add a line only when metKey is set.
        if (row.met()) {
            line.metKey().ifPresent(key -> out.add(Component.translatable(key).withStyle(GREEN_ITALIC)));
            return;
        }
        out.add(notMet(line, ctx).withStyle(RED_ITALIC));
    }

    private static MutableComponent notMet(ScholarshipTooltipLines.StatusLine line, ScholarshipTooltipContext ctx) {
        ScholarshipRow row = ctx.row();
        ScholarshipRow.Progress progress = row.progress();
        // Remaining is clamped at zero. Current 2 of target 5 gives 3, and current 7 of target 5
        // gives 0, not -2. Without progress it is an empty string.
        Object remaining = progress != null ? Math.max(0, progress.target() - progress.current()) : "";
        // A custom key wins even without progress and then receives the empty string. After it
        // come the default progress text, the row's missing text, and the generic message, in that
        // order.
        if (line.notMetKey().isPresent()) {
            return Component.translatable(line.notMetKey().get(), remaining);
        }

        if (progress != null) {
            return Component.translatable("modonomicon.gui.scholarship.not_met.progress", remaining);
        }
        if (row.missing() != null) {
            return row.missing().copy();
        }
        return Component.translatable("modonomicon.gui.scholarship.not_met");
    }

    private static void hint(ScholarshipTooltipLines.HintLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        // Hints are shown on unmet rows only.
        if (!ctx.row().met()) {
            out.add(Component.translatable(line.key().orElse("modonomicon.gui.scholarship.not_met.hint"))
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    private static void actionPerform(ScholarshipTooltipLines.ActionPerformLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        ScholarshipRow row = ctx.row();
        // Open-entry rows always show the click hint, met or not. Perform rows show a line only
        // while unmet and when the action grants a fact. Any other row adds nothing.
        if (row.action() instanceof ScholarshipRowAction.OpenEntry) {
            out.add(Component.translatable(line.openKey().orElse("modonomicon.gui.scholarship.click_to_open"))
                    .withStyle(DARK_AQUA_ITALIC));
        } else if (row.action() instanceof ScholarshipRowAction.Perform perform && perform.action().grantsFact() && !row.met()) {
            out.add(Component.translatable(line.key().orElse("modonomicon.gui.scholarship.action.perform_titled"), row.title()).copy().withStyle(ChatFormatting.DARK_AQUA));
        }
    }

    private static void actionEffects(ScholarshipTooltipLines.ActionEffectsLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        ScholarshipRow row = ctx.row();
        if (row.action() instanceof ScholarshipRowAction.Perform perform) {
            ResearchAction action = perform.action();
            ScholarshipActionContext actCtx = new ScholarshipActionContext(action, row.title(), row.met());
            // One line per effect, looked up by effect type id, in the action's effect order.
            for (ResearchEffect effect : action.effects()) {
                out.add(ScholarshipEffectPresenterRegistry.get(effect.type().id()).line(effect, actCtx).copy()
                        .withStyle(ChatFormatting.DARK_AQUA));
            }
            // The unavailable reason needs a player, so without one only the effect lines appear.
            if (ctx.player() != null) {
                @Nullable Component reason = ScholarshipInteractions.unavailableReason(action, ctx.player());
                if (reason != null) {
                    out.add(reason.copy().withStyle(ChatFormatting.GRAY));
                }
            }
        }
    }

    private static void costs(ScholarshipTooltipLines.CostsLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        // Only perform rows with a known player get cost lines. An empty cost adds nothing,
        // because costLines returns an empty list.
        if (ctx.row().action() instanceof ScholarshipRowAction.Perform perform && ctx.player() != null) {
            out.addAll(ScholarshipInteractions.costLines(perform.action().cost(), ctx.player(),
                    line.headerKey().orElse("modonomicon.gui.scholarship.costs")));
        }
    }

    private static void grantHint(ScholarshipTooltipLines.GrantHintLine line, ScholarshipTooltipContext ctx, List<Component> out) {
    }

    private static void text(ScholarshipTooltipLines.TextLine line, ScholarshipTooltipContext ctx, List<Component> out) {
        ScholarshipRow row = ctx.row();
        // The switch covers every condition; the key receives the row title and the stage title as
        // arguments, with empty in place of a missing stage title.
        boolean show = switch (line.condition()) {
            case ALWAYS -> true;
            case MET -> row.met();
            case UNMET -> !row.met();
        };
        if (show) {
            @Nullable Component stageTitle = ctx.stageTitle();
            MutableComponent text = Component.translatable(line.key(), row.title(), stageTitle != null ? stageTitle : Component.empty());
            out.add(text.withStyle(ChatFormatting.GRAY));
        }
    }

}
