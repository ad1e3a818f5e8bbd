/*
 * Bundles a book's palette and in-page sprites into one record, with DEFAULT built from fixed
 * colours and sprite names. The sprite helper turns a name into a PNG path under the mod's
 * scholarship sprite folder, paired with a pixel size. The arrow helper builds its normal, hover
 * and disabled variants by adding suffixes to one name.
 */
package com.soltevan.modonomicon.client.gui.book.theme;

import com.soltevan.modonomicon.Modonomicon;

/**
 * The look a book is drawn with: its colours and the sprites of its pages.
 */
public record BookTheme(BookPaletteTheme palette, BookContentTheme content) {
    /** The theme of every book; book.json names none. */
    public static final BookTheme DEFAULT = new BookTheme(
            new Palette(0x000000, 0x000000, 0x80000000),
            new Content(sprite("separator", 112, 7), sprite("check", 10, 7), sprite("row_line", 16, 3),
                    sprite("complete_button", 16, 10), sprite("complete_button_hover", 16, 10),
                    sprite("complete_button_disabled", 16, 10),
                    arrow("small_previous_page"), arrow("small_next_page")));

    /**
     * The given width and height also serve as the texture size, so an unstretched draw shows the
     * whole PNG at that size.
     */
    private static GuiSprite sprite(String name, int width, int height) {
        return new GuiSprite(Modonomicon.loc("textures/gui/sprites/modonomicon/scholarship/" + name + ".png"), width, height);
    }

    /**
     * Every arrow state is 5 by 7, for example small_next_page, small_next_page_hover and
     * small_next_page_disabled.
     */
    private static BookContentTheme.ButtonSprites arrow(String name) {
        return new BookContentTheme.ButtonSprites(sprite(name, 5, 7), sprite(name + "_hover", 5, 7),
                sprite(name + "_disabled", 5, 7));
    }

    public record Palette(int defaultTitleColor, int defaultTextColor, int tabOverlayDimColor) implements BookPaletteTheme {
    }

    public record Content(GuiSprite scholarshipSeparator, GuiSprite scholarshipCheck, GuiSprite scholarshipRowLine,
                          GuiSprite completeButtonNormal, GuiSprite completeButtonHover,
                          GuiSprite completeButtonDisabled, ButtonSprites smallPreviousPageButton,
                          ButtonSprites smallNextPageButton) implements BookContentTheme {
    }
}
