/*
 * Collects an ordered list of tooltip line descriptors and freezes it into a ScholarshipTooltip.
 * Every builder method appends one line to the shared list and returns this, so call order is line
 * order and calling a method twice adds the line twice. Nullable keys become Optional values, and
 * the overloads without keys pass null for them, leaving them empty.
 */
package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltip;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltipLine;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltipLines;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public class ScholarshipTooltipModel {

    /**
     * Lines in insertion order; only add writes here and nothing removes entries.
     */
    private final List<ScholarshipTooltipLine> lines = new ArrayList<>();

    private ScholarshipTooltipModel() {
    }

    public static ScholarshipTooltipModel create() {
        return new ScholarshipTooltipModel();
    }

    public ScholarshipTooltipModel title() {
        return this.add(new ScholarshipTooltipLines.TitleLine());
    }

    public ScholarshipTooltipModel group() {
        return this.group(null);
    }

    public ScholarshipTooltipModel group(@Nullable final String key) {
        return this.add(new ScholarshipTooltipLines.GroupLine(optional(key)));
    }

    public ScholarshipTooltipModel description() {
        return this.add(new ScholarshipTooltipLines.DescriptionLine());
    }

    public ScholarshipTooltipModel stage() {
        return this.stage(null);
    }

    public ScholarshipTooltipModel stage(@Nullable final String key) {
        return this.add(new ScholarshipTooltipLines.StageTitleLine(optional(key)));
    }

    public ScholarshipTooltipModel status() {
        return this.status(null, null);
    }

    public ScholarshipTooltipModel status(@Nullable final String notSatisfiedKey) {
        return this.status(notSatisfiedKey, null);
    }

    /**
     * The first key is for the not-satisfied state and the second for the satisfied state;
     * status("a") sets only the first and leaves the second empty.
     */
    public ScholarshipTooltipModel status(@Nullable final String notSatisfiedKey, @Nullable final String satisfiedKey) {
        return this.add(new ScholarshipTooltipLines.StatusLine(optional(notSatisfiedKey), optional(satisfiedKey)));
    }

    public ScholarshipTooltipModel hint() {
        return this.hint(null);
    }

    public ScholarshipTooltipModel hint(@Nullable final String key) {
        return this.add(new ScholarshipTooltipLines.HintLine(optional(key)));
    }

    public ScholarshipTooltipModel actionPerform() {
        return this.actionPerform(null, null);
    }

    public ScholarshipTooltipModel actionPerform(@Nullable final String key) {
        return this.actionPerform(key, null);
    }

    /**
     * The shorter overloads leave openKey empty, and actionPerform() leaves both keys empty.
     */
    public ScholarshipTooltipModel actionPerform(@Nullable final String key, @Nullable final String openKey) {
        return this.add(new ScholarshipTooltipLines.ActionPerformLine(optional(key), optional(openKey)));
    }

    public ScholarshipTooltipModel actionEffects() {
        return this.add(new ScholarshipTooltipLines.ActionEffectsLine());
    }

    public ScholarshipTooltipModel costs() {
        return this.costs(null);
    }

    public ScholarshipTooltipModel costs(@Nullable final String headingKey) {
        return this.add(new ScholarshipTooltipLines.CostsLine(optional(headingKey)));
    }

    public ScholarshipTooltipModel grantHint() {
        return this.grantHint(null);
    }

    public ScholarshipTooltipModel grantHint(@Nullable final String key) {
        return this.add(new ScholarshipTooltipLines.GrantHintLine(optional(key)));
    }

    /**
     * Unlike the other line methods, text requires a key; this overload uses the ALWAYS condition.
     */
    public ScholarshipTooltipModel text(final String key) {
        return this.text(key, ScholarshipTooltipLines.TextCondition.ALWAYS);
    }

    /**
     * Both arguments are checked first, so a null key or condition throws NullPointerException
     * naming the argument before anything is added.
     */
    public ScholarshipTooltipModel text(final String key, final ScholarshipTooltipLines.TextCondition condition) {
        return this.add(new ScholarshipTooltipLines.TextLine(
                Objects.requireNonNull(key, "key"),
                Objects.requireNonNull(condition, "condition")));
    }

    /**
     * Takes an unmodifiable snapshot, so lines added after this call do not reach a tooltip
     * already built, and the model can be built more than once.
     */
    public ScholarshipTooltip toScholarshipTooltip() {
        return new ScholarshipTooltip(List.copyOf(this.lines));
    }

    /**
     * Common append step for every public line method; returning this is what makes the calls
     * chainable.
     */
    private ScholarshipTooltipModel add(final ScholarshipTooltipLine line) {
        this.lines.add(line);
        return this;
    }

    private static Optional<String> optional(@Nullable final String value) {
        return Optional.ofNullable(value);
    }
}
