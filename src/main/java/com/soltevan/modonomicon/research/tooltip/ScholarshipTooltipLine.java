package com.soltevan.modonomicon.research.tooltip;

/**
 * One line of a {@link ScholarshipTooltip}, identified by its {@link ScholarshipTooltipLineType}.
 */
public interface ScholarshipTooltipLine {

    /**
     * The returned type picks the codec used to encode this line, so it must be the type
     * registered for this record.
     */
    ScholarshipTooltipLineType<?> type();
}
