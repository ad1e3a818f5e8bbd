/*
 * Immutable description of one requirement row, created by the of factory and refined with the
 * with methods, each of which returns a copy with one field replaced. Presenters produce these
 * rows, and tooltip turns one into the lines shown on hover. The kind line and the not-met line
 * come from progress when it is set, and otherwise from category and missing. The met flag is set
 * independently of progress, so a row's state is whatever its builder last passed to withMet.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.research.data.ResearchGroupDefinition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/**
 * One line of the research requirements widget.
 *
 * <p>
 * A row is either <b>satisfied</b> ({@code met}) or not. The optional {@link RowAction} makes the row
 * clickable.
 *
 * @param category the row's category
 * @param icons    one or more icons
 * @param title    the row's own title component
 * @param details  extra tooltip lines
 * @param met      whether the row is satisfied
 * @param progress count detail, or {@code null}
 * @param missing  the not-met line used when there is no progress
 * @param action   optional click action; {@code null} for static rows
 */
public record RequirementRow(
        ResearchGroupDefinition category,
        List<RequirementIcon> icons,
        Component title,
        List<Component> details,
        boolean met,
        @Nullable RequirementRow.Progress progress,
        @Nullable Component missing,
        @Nullable RowAction action) {

    /**
     * Creates a bare row with no details and not met; chain the {@code with*} methods to set state.
     */
    public static RequirementRow of(List<RequirementIcon> icons, Component title) {
        // Category starts null; because kindLine reads the category when there is no progress, a
        // row whose tooltip is built needs either withCategory or withProgress.
        return new RequirementRow(null, icons, title, List.of(), false, null, null, null);
    }

    /**
     * Each with method copies every other field unchanged and leaves the receiver untouched, so
     * calls can be chained in any order.
     */
    public RequirementRow withCategory(ResearchGroupDefinition category) {
        return new RequirementRow(category, this.icons, this.title, this.details, this.met, this.progress,
                this.missing, this.action);
    }

    public RequirementRow withIcons(List<RequirementIcon> icons) {
        return new RequirementRow(this.category, icons, this.title, this.details, this.met, this.progress,
                this.missing, this.action);
    }

    public RequirementRow withTitle(Component title) {
        return new RequirementRow(this.category, this.icons, title, this.details, this.met, this.progress,
                this.missing, this.action);
    }

    public RequirementRow withDetails(List<Component> details) {
        return new RequirementRow(this.category, this.icons, this.title, details, this.met, this.progress,
                this.missing, this.action);
    }

    public RequirementRow withMet(boolean met) {
        return new RequirementRow(this.category, this.icons, this.title, this.details, met, this.progress,
                this.missing, this.action);
    }

    public RequirementRow withProgress(@Nullable Progress progress) {
        return new RequirementRow(this.category, this.icons, this.title, this.details, this.met, progress,
                this.missing, this.action);
    }

    public RequirementRow withMissing(@Nullable Component missing) {
        return new RequirementRow(this.category, this.icons, this.title, this.details, this.met, this.progress,
                missing, this.action);
    }

    public RequirementRow withAction(@Nullable RowAction action) {
        return new RequirementRow(this.category, this.icons, this.title, this.details, this.met, this.progress,
                this.missing, action);
    }

    /**
     * Builds the hover tooltip for this row: title, gray kind line (the progress
     * fraction when progress is set, else the category title), the detail lines,
     * {@code stage} in dark gray when non-empty, then either the met line or the
     * not-met line plus a hint, and a click hint for rows that open an entry.
     */
    public List<Component> tooltip(@Nullable Component stage) {
        List<Component> tooltip = new ArrayList<>();
        tooltip.add(this.title);
        tooltip.add(this.kindLine());
        tooltip.addAll(this.details);
        // The stage line is skipped when it is null or renders as an empty string.
        if (stage != null && !stage.getString().isEmpty()) {
            tooltip.add(stage.copy().withStyle(ChatFormatting.DARK_GRAY));
        }
        // A met row gets one green confirmation line; an unmet row gets the red reason plus a gray
        // hint, so its tooltip is one line longer.
        if (this.met) {
            tooltip.add(Component.translatable("modonomicon.gui.requirements.met")
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN).withItalic(true)));
        } else {
            tooltip.add(this.notMetLine()
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.RED).withItalic(true)));
            tooltip.add(Component.translatable("modonomicon.gui.requirements.not_met.hint")
                    .withStyle(ChatFormatting.GRAY));
        }
        // Only OpenEntry actions add the click hint; other RowAction kinds add nothing here.
        if (this.action instanceof RowAction.OpenEntry) {
            tooltip.add(Component.translatable("modonomicon.gui.requirements.click_to_open")
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA).withItalic(true)));
        }
        return tooltip;
    }

    private MutableComponent notMetLine() {
        if (this.progress != null) {
            // Shows how many are still needed, clamped at zero: progress 3 of 5 gives 2, and 7 of
            // 5 gives 0 rather than -2.
            return Component.translatable("modonomicon.gui.requirements.not_met.progress",
                    Math.max(0, this.progress.target() - this.progress.current()));
        }
        // Without progress the row's own missing text wins over the generic not-met text; it is
        // copied so the style tooltip applies does not change the stored component.
        return this.missing != null ? this.missing.copy() : Component.translatable("modonomicon.gui.requirements.not_met");
    }

    private Component kindLine() {
        if (this.progress != null) {
            // With progress the fraction replaces the category title, e.g. current 3 and target 5
            // are passed as the two arguments of the progress key.
            return Component.translatable("modonomicon.gui.requirements.progress",
                    this.progress.current(), this.progress.target())
                    .withStyle(ChatFormatting.GRAY);
        }
        // Copied before styling so the category definition's title component is not restyled.
        return this.category.title().copy().withStyle(ChatFormatting.GRAY);
    }

    @Nullable
    public Progress progress() {
        return this.progress;
    }

    @Nullable
    public Component missing() {
        return this.missing;
    }

    @Nullable
    public RowAction action() {
        return this.action;
    }

    /**
     * Count detail shown on a row: {@code current} of {@code target}.
     */
    public record Progress(int current, int target) {
    }
}
