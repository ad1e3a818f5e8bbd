/*
 * Builds the mod's texture identifiers for row icons from short names and wraps any texture as a
 * 16x16 book icon. Every constant except GENERIC goes through texture, which prefixes DIRECTORY
 * and appends .png under the modonomicon namespace. GENERIC points into the groups folder instead.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.book.BookIcon;

import net.minecraft.resources.Identifier;

/**
 * Texture identifiers for scholarship row icons, and a helper wrapping a texture as a
 * 16x16 icon.
 */
public final class ScholarshipIcons {

    /**
     * DIRECTORY is a compile-time constant, so texture can read it while the static identifier
     * fields below are being initialized.
     */
    public static final String DIRECTORY = "textures/gui/sprites/modonomicon/scholarship/icons/";
    /**
     * Both values are half of the 16-pixel icon, which places the badge in the icon's bottom-right
     * corner; ScholarshipIcon.render reads them.
     */
    public static final int BADGE_SIZE = 8;
    public static final int BADGE_OFFSET = 8;

    /**
     * For example, texture("cost_levels") resolves to
     * modonomicon:textures/gui/sprites/modonomicon/scholarship/icons/cost_levels.png.
     */
    public static final Identifier COST_LEVELS = texture("cost_levels");
    public static final Identifier EFFECT_GRANT_FACT = texture("effect_grant_fact");
    public static final Identifier EFFECT_ADD_VALUE = texture("effect_add_value");
    public static final Identifier EFFECT_GIVE_ITEM = texture("effect_give_item");
    public static final Identifier EFFECT_EXPERIENCE = texture("effect_experience");
    public static final Identifier EFFECT_FUNCTION = texture("effect_function");
    public static final Identifier TRIGGER_ENTRY_VIEWED = texture("trigger_entry_viewed");
    public static final Identifier TRIGGER_ADVANCEMENT = texture("trigger_advancement");
    /**
     * Both presenter registries use this icon in their fallback rows for unregistered types.
     */
    public static final Identifier GENERIC = Identifier.fromNamespaceAndPath(
            "modonomicon", "textures/gui/sprites/modonomicon/scholarship/groups/research.png");
    public static final Identifier STAGE_AUTO =
            texture("stage_auto");

    public static final Identifier STAGE_MANUAL =
            texture("stage_manual");

    public static final Identifier CONDITION_NODE_UNLOCKED =
            texture("condition_node_unlocked");

    public static final Identifier CONDITION_STAGE_COMPLETED =
            texture("condition_stage_completed");

    private ScholarshipIcons() {
    }

    public static Identifier texture(String name) {
        // The name is used as given, so it must contain only characters valid in an identifier
        // path, or fromNamespaceAndPath throws.
        return Identifier.fromNamespaceAndPath("modonomicon", DIRECTORY + name + ".png");
    }

    public static ScholarshipIcon icon(Identifier texture) {
        // 16x16 matches the size an item stack renders at, so book-icon rows line up with item
        // rows.
        return ScholarshipIcon.of(new BookIcon(texture, 16, 16));
    }
}
