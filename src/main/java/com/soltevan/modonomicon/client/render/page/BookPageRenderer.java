package com.soltevan.modonomicon.client.render.page;

import com.soltevan.modonomicon.book.BookTextHolder;
import com.soltevan.modonomicon.book.page.BookPage;
import com.soltevan.modonomicon.client.gui.book.entry.BookEntryScreen;

import java.awt.Rectangle;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/**
 * Draws one page of an entry. Coordinates and mouse positions are relative to the page's top left
 * corner; the screen places the page at left, top in the book.
 */
public abstract class BookPageRenderer<T extends BookPage> {
    /** Height of a page's content area. */
    public static final int PAGE_HEIGHT = 155;

    protected final T page;
    protected BookEntryScreen parentScreen;
    protected int left;
    protected int top;
    /** Room kept free at the bottom of the page, e.g. for a scholarship block. */
    private int reservedBottomHeight;

    protected BookPageRenderer(T page) {
        this.page = page;
    }

    /**
     * Called each time the page is shown, with its position in the book.
     */
    public void onBeginDisplayPage(BookEntryScreen parentScreen, int left, int top) {
        this.parentScreen = parentScreen;
        this.left = left;
        this.top = top;
        this.reservedBottomHeight = 0;
    }

    public abstract void render(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float ticks);

    /**
     * @return whether the page handled the click.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        return false;
    }

    /**
     * The style of the text under the mouse, or null.
     */
    @Nullable
    public Style getClickedComponentStyleAt(double mouseX, double mouseY) {
        return null;
    }

    protected void setReservedBottomHeight(int height) {
        this.reservedBottomHeight = height;
    }

    /** The page height left for text once the reserved bottom is taken off. */
    protected int getAvailablePageHeight() {
        return PAGE_HEIGHT - this.reservedBottomHeight;
    }

    /**
     * Draws the title centred on x; the separator below it is a sprite, drawn headless as nothing.
     */
    protected void renderTitle(GuiGraphicsExtractor guiGraphics, BookTextHolder title, boolean showTitleSeparator,
                               int x, int y) {
        var font = this.parentScreen.getContentFont();
        guiGraphics.text(font, title.getComponent(), x - font.width(title.getComponent()) / 2, y,
                this.page.getBook().themeData().palette().defaultTitleColor(), false);
    }

    /**
     * Draws the text within the given box.
     */
    protected void renderBookTextHolder(GuiGraphicsExtractor guiGraphics, BookTextHolder text, int x, int y, int width,
                                        int height) {
        guiGraphics.text(this.parentScreen.getContentFont(), text.getComponent(), x, y,
                this.page.getBook().themeData().palette().defaultTextColor(), false);
    }

    protected Rectangle getBookTextHolderBounds(int x, int y, int width, int height) {
        return new Rectangle(x, y, width, height);
    }

    /**
     * The title's style when the mouse is over the title line drawn by {@link #renderTitle}.
     */
    @Nullable
    protected Style getClickedComponentStyleAtForTitle(BookTextHolder title, int x, int y, double mouseX,
                                                       double mouseY) {
        var font = this.parentScreen.getContentFont();
        var width = font.width(title.getComponent());
        return this.getClickedComponentStyleAtForTextHolder(title, x - width / 2, y, width, font.lineHeight, mouseX, mouseY);
    }

    /**
     * The text's style when the mouse is within its box.
     */
    @Nullable
    protected Style getClickedComponentStyleAtForTextHolder(BookTextHolder text, int x, int y, int width, int height,
                                                            double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height
                ? text.getComponent().getStyle() : null;
    }
}
