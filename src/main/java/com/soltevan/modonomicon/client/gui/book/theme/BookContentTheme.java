package com.soltevan.modonomicon.client.gui.book.theme;

/**
 * Sprites drawn inside the pages of an entry, e.g. by the scholarship block.
 */
public interface BookContentTheme {
    /** The bar above a scholarship block. */
    GuiSprite scholarshipSeparator();

    /** The check mark of met rows and of a complete block. */
    GuiSprite scholarshipCheck();

    /** The divider running from a category icon along its row; drawn stretched. */
    GuiSprite scholarshipRowLine();

    /** The complete button of a manual stage, drawn stretched to the button. */
    GuiSprite completeButtonNormal();

    GuiSprite completeButtonHover();

    GuiSprite completeButtonDisabled();

    /** The small arrow to the previous stage. */
    ButtonSprites smallPreviousPageButton();

    /** The small arrow to the next stage. */
    ButtonSprites smallNextPageButton();

    /**
     * The sprites of a button in its three states.
     */
    record ButtonSprites(GuiSprite normal, GuiSprite hovered, GuiSprite disabled) {
        /** Disabled wins over hovered. */
        public GuiSprite state(boolean hovered, boolean disabled) {
            return disabled ? this.disabled : hovered ? this.hovered : this.normal;
        }
    }
}
