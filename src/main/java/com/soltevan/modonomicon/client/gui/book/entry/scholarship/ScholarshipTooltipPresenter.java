package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltipLine;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Rendering path for one scholarship tooltip line: it receives the line and appends chat components to the
 * tooltip's lines.
 */
@FunctionalInterface
public interface ScholarshipTooltipPresenter {
    /**
     * Appends to lines rather than returning them, so one line may add none or several components.
     */
    void present(ScholarshipTooltipLine line, ScholarshipTooltipContext context, List<Component> lines);
}
