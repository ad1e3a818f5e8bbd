package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.data.ResearchGroupDefinition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/**
 * One neutral visual row for the scholarship book entry: cost criteria, requirement
 * conditions, effects, and pending-action buttons all render through these types.
 * <p>
 * A row is inert by default; {@link #action()} makes it clickable.
 */
public record ScholarshipRow(
        ResearchGroupDefinition group,
        List<ScholarshipIcon> icons,
        Component title,
        List<Component> details,
        boolean met,
        @Nullable Progress progress,
        @Nullable Component missing,
        @Nullable ScholarshipRowAction action) {

    /**
     * Starts unmet, with no group, progress, missing text or action. tooltip() reads the group
     * whenever progress is null, so give a row without progress a group before building its
     * tooltip.
     */
    public static ScholarshipRow of(List<ScholarshipIcon> icons, Component title) {
        return new ScholarshipRow(null, icons, title, List.of(), false, null, null, null);
    }

    /**
     * Each wither copies every other component. Adding a record component means updating all of
     * them.
     */
    public ScholarshipRow withGroup(ResearchGroupDefinition group) {
        return new ScholarshipRow(group, this.icons, this.title, this.details, this.met, this.progress, this.missing, this.action);
    }

    public ScholarshipRow withIcons(List<ScholarshipIcon> icons) {
        return new ScholarshipRow(this.group, icons, this.title, this.details, this.met, this.progress, this.missing, this.action);
    }

    public ScholarshipRow withTitle(Component title) {
        return new ScholarshipRow(this.group, this.icons, title, this.details, this.met, this.progress, this.missing, this.action);
    }

    public ScholarshipRow withDetails(List<Component> details) {
        return new ScholarshipRow(this.group, this.icons, this.title, details, this.met, this.progress, this.missing, this.action);
    }

    public ScholarshipRow withMet(boolean met) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, met, this.progress, this.missing, this.action);
    }

    public ScholarshipRow withProgress(@Nullable Progress progress) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, this.met, progress, this.missing, this.action);
    }

    public ScholarshipRow withMissing(@Nullable Component missing) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, this.met, this.progress, missing, this.action);
    }

    public ScholarshipRow withAction(@Nullable ScholarshipRowAction action) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, this.met, this.progress, this.missing, action);
    }

    /**
     * Builds the tooltip: title, kind/progress line, details, optional stage line, then the
     * state line — green on met, red with a gray hint on unmet — and a "click to open" line
     * for OpenEntry rows.
     */
    public List<Component> tooltip(@Nullable Component stage) {
        var tooltip = new ArrayList<Component>();
        tooltip.add(this.title);
        tooltip.add(kindLine());
        tooltip.addAll(this.details);
        // A stage line whose text is empty is skipped, the same as null.
        if (stage != null && !stage.getString().isEmpty()) {
            tooltip.add(stage.copy().withStyle(ChatFormatting.DARK_GRAY));
        }

        // A met row adds one state line; an unmet row adds two, the reason and then the gray hint.
        if (this.met) {
            tooltip.add(Component.translatable("modonomicon.gui.scholarship.met")
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN).withItalic(true)));
        } else {
            tooltip.add(notMetLine()
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.RED).withItalic(true)));
            tooltip.add(Component.translatable("modonomicon.gui.scholarship.not_met.hint")
                    .withStyle(ChatFormatting.GRAY));
        }

        // Only OpenEntry rows get the click hint. Perform rows rely on the action button's own
        // tooltip.
        if (this.action instanceof ScholarshipRowAction.OpenEntry) {
            tooltip.add(Component.translatable("modonomicon.gui.scholarship.click_to_open")
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA).withItalic(true)));
        }
        return tooltip;
    }

    /**
     * The actionable not-met line: leftover progress wins over a free-form missing
     * message, which wins over the generic phrase.
     */
    private MutableComponent notMetLine() {
        if (this.progress != null) {
            // The remainder is clamped at zero. Current 3 of target 5 shows 2; current 7 of target
            // 5 shows 0, not -2.
            return Component.translatable("modonomicon.gui.scholarship.not_met.progress",
                    Math.max(0, this.progress.target() - this.progress.current()));
        }
        if (this.missing != null) {
            // Copied so that styling it here leaves the row's stored component untouched.
            return this.missing.copy();
        }
        return Component.translatable("modonomicon.gui.scholarship.not_met");
    }

    private Component kindLine() {
        // When progress exists, the current/target line replaces the group title.
        if (this.progress != null) {
            return Component.translatable("modonomicon.gui.scholarship.progress",
                    this.progress.current(), this.progress.target())
                    .withStyle(ChatFormatting.GRAY);
        }
        // Needs a non-null group whenever progress is null.
        return this.group.title().copy().withStyle(ChatFormatting.GRAY);
    }

    /**
     * Current/target progress for partial criteria.
     */
    public record Progress(int current, int target) {
    }
}
