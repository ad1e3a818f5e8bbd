package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.data.ResearchGroupDefinition;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltip;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Immutable row. Each with* method returns a copy with one field replaced. A null group, progress,
 * missing, action or tooltip means that part is absent, and presenters skip or fall back for it.
 */
public record ScholarshipRow(
        @Nullable ResearchGroupDefinition group,
        List<ScholarshipIcon> icons,
        Component title,
        List<Component> details,
        boolean met,
        @Nullable ScholarshipRow.Progress progress,
        @Nullable Component missing,
        @Nullable ScholarshipRowAction action,
        @Nullable ScholarshipTooltip tooltip
) {

    public static ScholarshipRow of(List<ScholarshipIcon> icons, Component title) {
        // Defaults to unmet with no details, and every nullable field null.
        return new ScholarshipRow(null, icons, title, List.of(), false, null, null, null, null);
    }

    public ScholarshipRow withGroup(ResearchGroupDefinition group) {
        return new ScholarshipRow(group, this.icons, this.title, this.details, this.met, this.progress, this.missing, this.action, this.tooltip);
    }

    public ScholarshipRow withIcons(List<ScholarshipIcon> icons) {
        return new ScholarshipRow(this.group, icons, this.title, this.details, this.met, this.progress, this.missing, this.action, this.tooltip);
    }

    public ScholarshipRow withTitle(Component title) {
        return new ScholarshipRow(this.group, this.icons, title, this.details, this.met, this.progress, this.missing, this.action, this.tooltip);
    }

    public ScholarshipRow withDetails(List<Component> details) {
        return new ScholarshipRow(this.group, this.icons, this.title, details, this.met, this.progress, this.missing, this.action, this.tooltip);
    }

    public ScholarshipRow withMet(boolean met) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, met, this.progress, this.missing, this.action, this.tooltip);
    }

    public ScholarshipRow withProgress(@Nullable Progress progress) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, this.met, progress, this.missing, this.action, this.tooltip);
    }

    public ScholarshipRow withMissing(@Nullable Component missing) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, this.met, this.progress, missing, this.action, this.tooltip);
    }

    public ScholarshipRow withAction(@Nullable ScholarshipRowAction action) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, this.met, this.progress, this.missing, action, this.tooltip);
    }

    public ScholarshipRow withTooltip(@Nullable ScholarshipTooltip tooltip) {
        return new ScholarshipRow(this.group, this.icons, this.title, this.details, this.met, this.progress, this.missing, this.action, tooltip);
    }

    /**
     * Nothing here enforces current <= target. Presenters derive remaining as target - current
     * clamped at zero, so overshoot shows as 0.
     */
    public record Progress(int current, int target) {
    }

}
