/*
 * Maps tooltip line type ids to presenters in a static concurrent map, and builds a tooltip by
 * passing each line of a layout, in order, to the presenter for its type. registerDefaults
 * delegates the built-in registrations to DefaultScholarshipTooltipPresenters.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltip;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltipLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ScholarshipTooltipPresenterRegistry {
    private static final Map<Identifier, ScholarshipTooltipPresenter> PRESENTERS = new ConcurrentHashMap<>();

    private ScholarshipTooltipPresenterRegistry() {
    }

    public static void registerDefaults() {
        DefaultScholarshipTooltipPresenters.register();
    }

    public static void register(final Identifier lineTypeId, final ScholarshipTooltipPresenter presenter) {
        // put replaces any presenter already under that id, so the last registration wins.
        PRESENTERS.put(lineTypeId, presenter);
    }

    /**
     * Unknown line types are skipped.
     */
    public static List<Component> present(final ScholarshipTooltip layout, final ScholarshipTooltipContext context) {
        // Presenters append into one shared list, so a line may add zero or many components; lines
        // of unregistered types add nothing, and the result stays in layout order.
        final var lines = new ArrayList<Component>();
        for (final ScholarshipTooltipLine line : layout.lines()) {
            final var presenter = PRESENTERS.get(line.type().id());
            if (presenter != null) {
                presenter.present(line, context, lines);
            }
        }
        return lines;
    }
}
