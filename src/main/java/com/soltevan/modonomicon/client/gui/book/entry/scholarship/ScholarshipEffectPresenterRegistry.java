/*
 * Resolves effect presenters by effect type id from a static concurrent map, with defaults
 * installed through DefaultScholarshipEffectPresenters. A later register call for the same id
 * replaces the earlier presenter.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.effect.ResearchEffect;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Effect twin of {@link ScholarshipCostPresenterRegistry}. Effect types register a
 * presenter for their type id.
 */
public final class ScholarshipEffectPresenterRegistry {

    private static final Map<Identifier, ScholarshipEffectPresenter> PRESENTERS = new ConcurrentHashMap<>();

    /**
     * Unlike the cost fallback, this row gets no group and no met flag. Only present is
     * implemented, so line and unavailableReason keep the interface defaults: the generic perform
     * text and no reason.
     */
    private static final ScholarshipEffectPresenter FALLBACK =
            (effect, context) -> ScholarshipRow.of(List.of(ScholarshipIcons.icon(ScholarshipIcons.GENERIC)), Component.translatable("modonomicon.gui.scholarship.effect.special"));

    private ScholarshipEffectPresenterRegistry() {
    }

    public static void registerDefaults() {
        DefaultScholarshipEffectPresenters.register();
    }

    public static void register(Identifier effectTypeId, ScholarshipEffectPresenter presenter) {
        PRESENTERS.put(effectTypeId, presenter);
    }

    public static ScholarshipEffectPresenter get(Identifier effectTypeId) {
        // An unregistered id yields FALLBACK rather than null.
        return PRESENTERS.getOrDefault(effectTypeId, FALLBACK);
    }
}
