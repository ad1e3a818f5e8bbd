package com.soltevan.modonomicon.client.gui.book.theme;

/**
 * Layout values shared across the book screen and its pages.
 */
public interface BookLayoutTheme {
    // ------------------------------------------------------------------
    // Book text panel
    // ------------------------------------------------------------------

    /** Left offset (relative to book left) for the book text panel. */
    int bookTextOffsetX();

    /** Top offset (relative to book top) for the book text panel. */
    int bookTextOffsetY();

    /** Width of the book text panel. */
    int bookTextOffsetWidth();

    /** Height of the book text panel. */
    int bookTextOffsetHeight();

    // ------------------------------------------------------------------
    // Index text panel
    // ------------------------------------------------------------------

    /** Left offset (relative to book left) for the index text panel. */
    int indexTextOffsetX();

    /** Top offset (relative to book top) for the index text panel. */
    int indexTextOffsetY();

    /** Width of the index text panel. */
    int indexTextOffsetWidth();

    /** Height of the index text panel. */
    int indexTextOffsetHeight();

    // ------------------------------------------------------------------
    // Side navigation buttons
    // ------------------------------------------------------------------

    /** Horizontal position of the category/index navigation buttons, relative to book left. */
    int categoryButtonXOffset();

    /** First button's vertical position, relative to book top. */
    int categoryButtonYOffset();

    /** Horizontal position of the search button, relative to book left. */
    int searchButtonXOffset();

    /** Vertical position of the search button, relative to book top. */
    int searchButtonYOffset();

    /** Vertical position of the read-all button, relative to book top. */
    int readAllButtonYOffset();

    /** Scale applied to the small navigation button icons. */
    float categoryButtonIconScale();

    /** Overlap between the side-button frame and the icon drawn on it. */
    int sideButtonFrameOverlap();

    /** Horizontal position of small navigation button icons, relative to button left. */
    int categoryButtonIconXOffset();

    /** Vertical position of small navigation button icons, relative to button top. */
    int categoryButtonIconYOffset();

}
