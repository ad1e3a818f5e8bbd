/*
 * Holds the texture identifiers for research requirement icons and wraps them as requirement
 * icons. Most constants are built by texture, which puts a bare name under the modonomicon
 * namespace inside the research_icons directory and adds a .png suffix. GENERIC is the exception
 * and points into the requirement_categories directory. The icon method wraps any identifier in a
 * BookIcon with fixed 16x16 bounds, which the presenter registries use for their fallback rows.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.book.BookIcon;

import net.minecraft.resources.Identifier;

/**
 * Shared icon textures for the research-requirement pages. The 16x16 icons live here and are wrapped
 * into {@link RequirementIcon}s via {@link #icon}.
 */
public final class ResearchIcons {

    /**
     * Path prefix shared by every texture built through texture; the trailing slash lets a bare
     * name be appended directly.
     */
    public static final String DIRECTORY = "textures/gui/sprites/modonomicon/research_icons/";

    /** Size of the corner status badge. */
    public static final int BADGE_SIZE = 8;

    /** Inset of the corner status overlay from the icon's bottom-right corner. */
    public static final int BADGE_OFFSET = BADGE_SIZE;

    /**
     * Example: texture("cost_levels") yields
     * modonomicon:textures/gui/sprites/modonomicon/research_icons/cost_levels.png.
     */
    public static final Identifier COST_LEVELS = texture("cost_levels");
    public static final Identifier EFFECT_GRANT_FACT = texture("effect_grant_fact");
    public static final Identifier EFFECT_ADD_VALUE = texture("effect_add_value");
    public static final Identifier EFFECT_GIVE_ITEM = texture("effect_give_item");
    public static final Identifier EFFECT_EXPERIENCE = texture("effect_experience");
    public static final Identifier EFFECT_FUNCTION = texture("effect_function");
    public static final Identifier TRIGGER_ENTRY_VIEWED = texture("trigger_entry_viewed");
    public static final Identifier TRIGGER_ADVANCEMENT = texture("trigger_advancement");
    /** Generic fallback icon, also used for unknown effect/cost types. */
    public static final Identifier GENERIC = Identifier.fromNamespaceAndPath("modonomicon", "textures/gui/sprites/modonomicon/requirement_categories/research.png");

    public static final Identifier STAGE_AUTO = texture("stage_auto");
    public static final Identifier STAGE_MANUAL = texture("stage_manual");
    public static final Identifier CONDITION_NODE_UNLOCKED = texture("condition_node_unlocked");
    public static final Identifier CONDITION_STAGE_COMPLETED = texture("condition_stage_completed");

    private ResearchIcons() {
    }

    /**
     * Public, so any caller can build an identifier in the same directory from just a file name
     * without the extension.
     */
    public static Identifier texture(String name) {
        return Identifier.fromNamespaceAndPath("modonomicon", DIRECTORY + name + ".png");
    }

    /** A 16x16 {@link RequirementIcon} for an icon texture. */
    public static RequirementIcon icon(Identifier texture) {
        // Builds a new BookIcon and RequirementIcon on each call, with width and height fixed at
        // 16 whatever the texture's real size.
        return RequirementIcon.of(new BookIcon(texture, 16, 16));
    }
}
