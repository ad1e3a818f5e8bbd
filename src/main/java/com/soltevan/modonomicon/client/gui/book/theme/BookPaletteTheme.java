package com.soltevan.modonomicon.client.gui.book.theme;

/**
 * Colour values referenced by renderers and page widgets.
 */
public interface BookPaletteTheme {
    /** Default title text color (INT RGB). */
    int defaultTitleColor();

    /** Default body text color (INT RGB). */
    int defaultTextColor();

    /** Dim overlay applied to inactive category/index tabs (ARGB, typically translucent). */
    int tabOverlayDimColor();

}
