package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.effect.ResearchEffect;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Describes an effect: its row/tooltip description, its button line, and an optional
 * unavailable reason. Register instances via {@link ScholarshipEffectPresenterRegistry}.
 */
public interface ScholarshipEffectPresenter {

    /**
     * Builds the effect row shown in the main panel's action section.
     */
    ScholarshipRow present(ResearchEffect effect, ScholarshipContext context);

    /**
     * One line of the perform-action button's tooltip. Default just names the action.
     */
    default Component line(ResearchEffect effect, ScholarshipActionContext context) {
        // The default ignores both the effect and the context.
        return Component.translatable("modonomicon.gui.scholarship.action.perform");
    }

    /**
     * Returns a reason the action cannot be performed right now, or {@code null} when it
     * is available.
     */
    @Nullable
    default Component unavailableReason(ResearchEffect effect, Player player) {
        // By default an effect never blocks the action. The first non-null reason stops the client
        // from sending.
        return null;
    }
}
