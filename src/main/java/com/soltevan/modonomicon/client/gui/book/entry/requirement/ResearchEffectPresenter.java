/*
 * Describes how one research effect type appears in the book: present builds its row on an entry
 * page, line gives its text in an action tooltip, and unavailableReason reports a blocker other
 * than cost. Only present must be implemented. An implementation that keeps the defaults shows the
 * generic action line and never blocks its action.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipActionContext;
import com.soltevan.modonomicon.research.effect.ResearchEffect;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Lets an addon customise how a registered research effect is presented in the book, mirroring
 * {@link ResearchCostPresenter}. The default {@link #line} is "Perform action"; presenters may override it
 * with a descriptive line. A presenter is optional: unknown types fall back to a generic row.
 */
public interface ResearchEffectPresenter {

    /**
     * Builds the body row for a stored effect.
     */
    RequirementRow present(ResearchEffect effect, RequirementContext context);

    /** One line describing the effect, for the action tooltip. Defaults to a generic "Perform action". */
    default Component line(ResearchEffect effect, ScholarshipActionContext context) {
        return Component.translatable("modonomicon.gui.requirements.action.perform");
    }

    /**
     * A non-cost reason this effect can't run right now, shown in the action tooltip.
     * Null when the effect is runnable. Distinct from the cost check.
     */
    @Nullable
    default Component unavailableReason(ResearchEffect effect, Player player) {
        // Null lets ResearchRequirementInteractions move on to the next effect; if every effect
        // returns null, only the cost check can refuse the action.
        return null;
    }
}
