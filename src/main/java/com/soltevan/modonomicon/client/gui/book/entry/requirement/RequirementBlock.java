/*
 * Immutable data for one block of the requirement popup body, with nested records for an inline
 * research stage and an optional manually advanced stage. The shorter constructors pass null for
 * description and stage, so blocks built through them are always requirement blocks. Accessors for
 * the nullable components are written out to carry the Nullable annotation.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.research.data.ResearchCost;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * A pure-data render block for the popup body.
 *
 * <p>
 * Two flavors of content exist:
 * <ul>
 * <li><b>Requirement block</b> &mdash; {@code stage == null}: a title and a
 * list of {@link RequirementRow}s, or a completion state when
 * {@code complete} is set.</li>
 * <li><b>Stage block</b> &mdash; {@code stage != null}: a research stage.</li>
 * </ul>
 */
public record RequirementBlock(
        Component title,
        List<RequirementRow> rows,
        boolean complete,
        @Nullable Component description,
        @Nullable StageLine stage) {

    /**
     * Requirement-only constructor (no description, no stage).
     */
    public RequirementBlock(Component title, List<RequirementRow> rows, boolean complete) {
        // Leaves description and stage null, which makes this a requirement block.
        this(title, rows, complete, null, null);
    }

    /**
     * Requirement constructor with an optional description (no stage line).
     */
    public RequirementBlock(Component title, List<RequirementRow> rows, boolean complete,
                            @Nullable Component description) {
        this(title, rows, complete, description, null);
    }

    /**
     * An empty block.
     */
    public static RequirementBlock empty() {
        // Empty title, no rows and not complete, so isEmpty returns true for it.
        return new RequirementBlock(Component.empty(), List.of(), false);
    }

    /**
     * Whether this block has no rows, is not complete and has no stage.
     */
    public boolean isEmpty() {
        // A completed block or a stage block counts as non-empty even with no rows, so it is still
        // treated as content.
        return rows.isEmpty() && !complete && stage == null;
    }

    @Nullable
    public Component description() {
        return description;
    }

    @Nullable
    public StageLine stage() {
        return stage;
    }

    /**
     * An inline research stage to render.
     */
    public record StageLine(
            int index,
            int total,
            int lastBrowsable,
            boolean navigable,
            Component title,
            @Nullable Component description,
            @Nullable ManualStage manual) {

        @Nullable
        public Component description() {
            return description;
        }

        @Nullable
        public ManualStage manual() {
            // Null unless this stage is advanced manually; ManualStage.ready then tells whether it
            // can be advanced now.
            return manual;
        }
    }

    /**
     * A stage the player advances manually (when {@code ready}).
     */
    public record ManualStage(Identifier nodeId, int stageIndex, ResearchCost cost, boolean ready) {
    }
}
