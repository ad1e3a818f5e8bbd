/*
 * Immutable data for one requirement row in the scholarship view. It starts from of with icons and
 * a title, and each chained with... call returns a copy that replaces one component. tooltip
 * renders the row in a fixed order: the title, a kind line, the details, an optional stage line, a
 * met or not-met status, and a click hint for rows that open an entry. Progress, when set, takes
 * precedence over the group title in the kind line and over the missing text in the not-met line.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.data.ResearchGroupDefinition;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltip;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/**
 * One requirement row as shown in the scholarship view.
 *
 * <p>Built from {@link #of} and refined with {@code with...} copies.
 * {@code progress != null} makes the red "N more" line and the "N/M" kind line
 * derive from it. {@link #met} selects the met or not-met tooltip lines and
 * the grant hint.
 */
public record ScholarshipRow(
        @Nullable ResearchGroupDefinition group,
        List<ScholarshipIcon> icons,
        Component title,
        List<Component> details,
        boolean met,
        @Nullable Progress progress,
        @Nullable Component missing,
        @Nullable ScholarshipRowAction action,
        @Nullable ScholarshipRowGrant grant,
        @Nullable ScholarshipTooltip tooltip
) {
    /**
     * A count-based requirement's current/target pair; the not-met line derives
     * the remaining count from it.
     */
    public record Progress(int current, int target) {
    }

    /**
     * A row without a grant.
     */
    public ScholarshipRow(@Nullable ResearchGroupDefinition group, List<ScholarshipIcon> icons, Component title,
                          List<Component> details, boolean met, @Nullable Progress progress,
                          @Nullable Component missing, @Nullable ScholarshipRowAction action,
                          @Nullable ScholarshipTooltip tooltip) {
        this(group, icons, title, details, met, progress, missing, action, null, tooltip);
    }

    /**
     * The row starts with no group, no details, not met, and no progress, missing text, action,
     * grant or tooltip. Unless progress is set, a group must be supplied through withGroup before
     * tooltip is called, because kindLine then reads group.title().
     */
    public static ScholarshipRow of(List<ScholarshipIcon> icons, Component title) {
        return new ScholarshipRow(null, icons, title, List.of(), false, null, null, null, null, null);
    }

    /**
     * Each with... method copies every other component unchanged, so calls can be chained in any
     * order and the receiver stays as it was.
     */
    public ScholarshipRow withGroup(ResearchGroupDefinition group) {
        return new ScholarshipRow(group, this.icons, this.title, this.details, this.met, this.progress, this.missing, this.action, this.grant, this.tooltip);
    }

    public ScholarshipRow withIcons(List<ScholarshipIcon> icons) {
        return new ScholarshipRow(this.group, icons, this.title, this.details, this.met, this.progress, this.missing, this.action, this.grant, this.tooltip);
    }

    public ScholarshipRow withTitle(Component title) {
        return new ScholarshipRow(this.group, this.icons, title, this.details, this.met, this.progress, this.missing, this.action, this.grant, this.tooltip);
    }

    public ScholarshipRow withDetails(List<Component> details) {
        return new ScholarshipRow(this.group, this.icons, this.title, details, this.met, this.progress, this.missing, this.action, this.grant, this.tooltip);
    }

    public ScholarshipRow withMet(boolean met) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, met, this.progress, this.missing, this.action, this.grant, this.tooltip);
    }

    public ScholarshipRow withProgress(@Nullable Progress progress) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, this.met, progress, this.missing, this.action, this.grant, this.tooltip);
    }

    public ScholarshipRow withMissing(@Nullable Component missing) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, this.met, this.progress, missing, this.action, this.grant, this.tooltip);
    }

    public ScholarshipRow withAction(@Nullable ScholarshipRowAction action) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, this.met, this.progress, this.missing, action, this.grant, this.tooltip);
    }

    public ScholarshipRow withTooltip(@Nullable ScholarshipTooltip tooltip) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, this.met, this.progress, this.missing, this.action, this.grant, tooltip);
    }

    /**
     * Tooltip body for this row: title, kind, details, stage, met status, hint.
     * {@code stage} is the requiring stage-part (may be empty).
     */
    public List<Component> tooltip(@Nullable Component stage) {
        // The title and kind line come first for every row; the details follow in the given order,
        // and an empty details list adds nothing.
        var tooltip = new ArrayList<Component>();
        tooltip.add(this.title);
        tooltip.add(this.kindLine());
        tooltip.addAll(this.details);
        // An empty stage text is treated like null, so rows without a stage part get no blank
        // dark-gray line.
        if (stage != null && !stage.getString().isEmpty()) {
            tooltip.add(stage.copy().withStyle(ChatFormatting.DARK_GRAY));
        }
        if (this.met) {
            tooltip.add(Component.translatable("modonomicon.gui.scholarship.met")
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN).withItalic(true)));
        } else {
            // Unmet rows get two lines: the red italic reason, then a gray generic hint.
            tooltip.add(this.notMetLine().withStyle(Style.EMPTY.withColor(ChatFormatting.RED).withItalic(true)));
            tooltip.add(Component.translatable("modonomicon.gui.scholarship.not_met.hint").withStyle(ChatFormatting.GRAY));
        }
        // Only OpenEntry rows get the click-to-open hint; Perform rows and rows without an action
        // get none here.
        if (this.action instanceof ScholarshipRowAction.OpenEntry) {
            tooltip.add(Component.translatable("modonomicon.gui.scholarship.click_to_open")
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA).withItalic(true)));
        }
        return tooltip;
    }

    /**
     * Line for an unmet requirement: generated from progress if present, else
     * the given missing text, else a generic line.
     */
    private MutableComponent notMetLine() {
        if (this.progress != null) {
            // The remaining count is clamped at zero: current 3 with target 5 gives 2, while
            // current 7 with target 5 gives 0 rather than -2.
            return Component.translatable("modonomicon.gui.scholarship.not_met.progress",
                    Math.max(0, this.progress.target() - this.progress.current()));
        } else if (this.missing != null) {
            // Copied so that the red italic style applied in tooltip does not alter the stored
            // missing component.
            return this.missing.copy();
        }
        return Component.translatable("modonomicon.gui.scholarship.not_met");
    }

    /**
     * progress renders as "N/M"; otherwise the group's own title.
     */
    private Component kindLine() {
        if (this.progress != null) {
            // The raw current and target are passed as two arguments, so 3 and 5 show as 3/5 and
            // overshoot is not clamped; 7 and 5 show as 7/5.
            return Component.translatable("modonomicon.gui.scholarship.progress",
                    this.progress.current(), this.progress.target()).withStyle(ChatFormatting.GRAY);
        }
        // copy() keeps the group's own title component from being restyled gray.
        return this.group.title().copy().withStyle(ChatFormatting.GRAY);
    }
}
