package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.data.ResearchGroupDefinition;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltip;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * One row of scholarship content: its group, icon stack, title, detail lines, met state, progress,
 * or missing requirement.
 */
public record ScholarshipRow(
        @Nullable ResearchGroupDefinition group,
        List<ScholarshipIcon> icons,
        Component title,
        List<Component> details,
        boolean met,
        @Nullable Progress progress,
        @Nullable Component missing,
        /// What a click on this row does: perform its action or open its entry; null = not clickable.
        @Nullable ScholarshipRowAction action,
        /// What can be granted directly for this row; null = no grant.
        @Nullable ScholarshipRowGrant grant,
        /// The hover tooltip; null = no tooltip.
        @Nullable ScholarshipTooltip tooltip) {

    /**
     * A row with no group, no details, unmet, and with no progress, missing text, action, grant or
     * tooltip.
     */
    public static ScholarshipRow of(List<ScholarshipIcon> icons, Component title) {
        return new ScholarshipRow(null, icons, title, List.of(), false, null, null, null, null, null);
    }

    // Transformers: each returns a copy with one component replaced.
    public ScholarshipRow withGroup(ResearchGroupDefinition group) {
        // Every wither must pass all ten components in declaration order, since one positional
        // slip silently moves a value into another field.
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
     * Current may exceed target. The not-met text clamps the remainder to zero, but the group line
     * shows both raw numbers.
     */
    public record Progress(int current, int target) {}
}
