package com.soltevan.modonomicon.client.render.page;

import com.soltevan.modonomicon.book.BookTextHolder;
import com.soltevan.modonomicon.book.page.BookScholarshipPage;
import com.soltevan.modonomicon.client.gui.book.entry.BookEntryScreen;
import com.soltevan.modonomicon.client.gui.book.entry.EntryScholarshipController;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipBlock;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/**
 * Scholarship page renderer: title, optional text and the stage's scholarship block.
 *
 * <p>The displayed block is re-read from the {@link EntryScholarshipController}
 * on each render and click so it tracks that shared controller.
 */
public class BookScholarshipPageRenderer extends BookPageRenderer<BookScholarshipPage> {

    /** Horizontal centre the title is anchored to. */
    private static final int TITLE_CENTER_X = 62;
    /** Y for the title row when the title is shown by the page renderer. */
    private static final int TITLE_Y = 0;
    /** Y for body text when a title is present. */
    private static final int TEXT_Y_WITH_TITLE = 17;
    /** Y for body text when no title is present (pulled up). */
    private static final int TEXT_Y_WITHOUT_TITLE = -4;
    /** Horizontal origin shared by the block and the text (both start at the page edge). */
    private static final int PAGE_ORIGIN = 0;

    /**
     * Starts empty so the field is never null before the first refresh.
     */
    private ScholarshipBlock block = ScholarshipBlock.empty();
    @Nullable
    private BookTextHolder title;

    public BookScholarshipPageRenderer(BookScholarshipPage page) {
        super(page);
    }

    @Override
    public void onBeginDisplayPage(BookEntryScreen parentScreen, int left, int top) {
        super.onBeginDisplayPage(parentScreen, left, top);

        this.refreshBlock();

        // Reserve the space the stage's block can take at the bottom of the page.
        this.setReservedBottomHeight(this.scholarship().getBlockMaxHeight(this.page.getStage()));
    }

    private EntryScholarshipController scholarship() {
        return this.parentScreen.getScholarship();
    }

    /**
     * Re-read the current block and resolve the title: an explicit page title
     * wins, otherwise fall back to the block's own title.
     */
    private void refreshBlock() {
        this.block = this.scholarship().getBlock(this.page.getStage());
        this.title = this.resolveTitle(this.block);
    }

    @Nullable
    private BookTextHolder resolveTitle(ScholarshipBlock block) {
        if (this.page.hasTitle()) {
            return this.page.getTitle();
        }
        // A block title with no text gives no title, so body text moves up to
        // TEXT_Y_WITHOUT_TITLE. Otherwise the title is shown bold in the palette's default title
        // colour.
        return block.title().getString().isEmpty() ? null
                : new BookTextHolder(
                        Component.empty().append(block.title())
                                .withStyle(Style.EMPTY.withBold(true).withColor(this.page.getBook().themeData().palette().defaultTitleColor())));
    }

    @Override
    public void render(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float ticks) {
        // Re-read every frame because the shared controller can swap the block; the title follows,
        // since it may come from the block.
        this.refreshBlock();

        if (this.title != null) {
            this.renderTitle(guiGraphics, this.title, true, TITLE_CENTER_X, TITLE_Y);
        }

        int textY = this.getTextY();
        if (this.page.hasText()) {
            this.renderBookTextHolder(
                    guiGraphics, this.page.getText(),
                    PAGE_ORIGIN, textY, BookEntryScreen.PAGE_WIDTH, this.getAvailablePageHeight() - textY);
        }

        // The block, drawn from the page edge.
        if (!this.block.isEmpty()) {
            this.scholarship().renderBlock(guiGraphics, this.block, PAGE_ORIGIN, this.scholarship().getBlockTop(this.block, 0), BookEntryScreen.PAGE_WIDTH, mouseX, mouseY, true);
        }

        // Last: text hover style.
        var style = this.getClickedComponentStyleAt(mouseX, mouseY);
        if (style != null) {
            // The mouse position is relative to the page, so the book and page offsets are added
            // back for the screen-space hover.
            this.parentScreen.renderComponentHoverEffect(guiGraphics, style, mouseX + this.parentScreen.getBookLeft() + this.left,
                    mouseY + this.parentScreen.getBookTop() + this.top);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        // Refresh first, so the click goes to the block the controller holds now, not the one from
        // the last frame.
        this.refreshBlock();
        // Uses the same origin, top and 124 width as render, so click areas match what is drawn.
        if (this.block.isEmpty()) {
            return false;
        }
        // Clicks are handled by the controller for the current block.
        return this.scholarship().clickBlock(this.block, PAGE_ORIGIN, this.scholarship().getBlockTop(this.block, 0), BookEntryScreen.PAGE_WIDTH, event.x(), event.y());
    }

    @Nullable
    @Override
    public Style getClickedComponentStyleAt(double mouseX, double mouseY) {
        // Non-positive coordinates skip the title and text checks and go straight to super.
        if (mouseX > 0 && mouseY > 0) {
            if (this.title != null) {
                var clickedStyle = this.getClickedComponentStyleAtForTitle(this.title, TITLE_CENTER_X, TITLE_Y, mouseX, mouseY);
                if (clickedStyle != null) {
                    return clickedStyle;
                }
            }

            if (this.page.hasText()) {
                var textY = this.getTextY();
                var textBounds = this.getBookTextHolderBounds(PAGE_ORIGIN, textY, BookEntryScreen.PAGE_WIDTH, this.getAvailablePageHeight() - textY);
                var textStyle = this.getClickedComponentStyleAtForTextHolder(this.page.getText(), textBounds.x, textBounds.y, textBounds.width, textBounds.height, mouseX,
                        mouseY);
                if (textStyle != null) {
                    return textStyle;
                }
            }
        }

        return super.getClickedComponentStyleAt(mouseX, mouseY);
    }

    /**
     * Depends on the title set by refreshBlock, so call it only after a refresh.
     */
    private int getTextY() {
        return this.title != null ? TEXT_Y_WITH_TITLE : TEXT_Y_WITHOUT_TITLE;
    }
}
