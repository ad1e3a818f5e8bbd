package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.data.ResearchCost;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * One node on a Scholarship entry: a title, its rows, and whether the block is complete.
 * A node is optionally followed by a stage line carrying the stage position
 * ({@code index}/{@code total}), whether stages can be browsed ({@code navigable}),
 * the stage title and description, and an optional manual stage to complete.
 */
public record ScholarshipBlock(
        Component title,
        List<ScholarshipRow> rows,
        boolean complete,
        @Nullable Component description,
        @Nullable StageLine stage
) {
    /**
     * Convenience form with no description and no stage line.
     */
    public ScholarshipBlock(Component title, List<ScholarshipRow> rows, boolean complete) {
        this(title, rows, complete, null, null);
    }

    public ScholarshipBlock(Component title, List<ScholarshipRow> rows, boolean complete, @Nullable Component description) {
        this(title, rows, complete, description, null);
    }

    /**
     * Has no rows, is not complete and has no stage, so isEmpty() returns true.
     */
    public static ScholarshipBlock empty() {
        return new ScholarshipBlock(Component.empty(), List.of(), false);
    }

    /**
     * The title and description are not consulted, so a block with only a title still counts as
     * empty.
     */
    public boolean isEmpty() {
        return this.rows.isEmpty() && !this.complete && this.stage == null;
    }

    /** The stage position and details shown under a block. */
    public record StageLine(int index, int total, int lastBrowsable, boolean navigable,
                            Component title, @Nullable Component description,
                            @Nullable ManualStage manual, boolean next) {
    }

    /**
     * stageIndex is compared against the in-flight request in ScholarshipInteractions.isCompleting
     * to suppress duplicate completion sends.
     */
    public record ManualStage(Identifier nodeId, int stageIndex, ResearchCost cost, boolean ready) {
    }

}
