package com.soltevan.modonomicon.api.datagen;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;

/**
 * The backgrounds an entry's icon can sit on in the category map.
 */
public final class EntryBackground {
    /** The plain frame. */
    public static final GuiSprite DEFAULT = new GuiSprite(Modonomicon.loc("entry_background/default"), 26, 26);

    /** The frame of entries that are unlocked by a condition. */
    public static final GuiSprite CONDITION = new GuiSprite(Modonomicon.loc("entry_background/condition"), 26, 26);

    private EntryBackground() {
    }
}
