package com.soltevan.modonomicon.client.gui.book.entry;

import com.soltevan.modonomicon.book.Book;
import com.soltevan.modonomicon.book.entries.BookContentEntry;
import com.soltevan.modonomicon.book.page.BookPage;
import com.soltevan.modonomicon.book.page.BookScholarshipPage;
import com.soltevan.modonomicon.client.gui.BookGuiManager;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipBlock;
import com.soltevan.modonomicon.client.render.page.BookScholarshipPageRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/**
 * An open entry: two pages side by side (a spread), its scholarship block at the bottom of the
 * first page or on a trailing page, and the tooltip of what the mouse is over.
 */
public class BookEntryScreen extends Screen {
    private static final int BOOK_WIDTH = 272;
    private static final int BOOK_HEIGHT = 180;
    /** Where the pages of a spread sit in the book, and how wide they are. */
    static final int LEFT_PAGE_X = 12;
    private static final int RIGHT_PAGE_X = 141;
    static final int PAGE_Y = 15;
    public static final int PAGE_WIDTH = 124;
    private static final int PAGES_PER_SPREAD = 2;

    private final BookContentEntry entry;
    private final EntryScholarshipController scholarship;
    public final EntryTabs entryTabs = new EntryTabs();
    /** The open spread: 0 shows the first two pages. */
    public int openPagesIndex;
    private final List<OpenPage> openPages = new ArrayList<>();
    private int bookLeft;
    private int bookTop;
    @Nullable
    private List<Component> tooltip;

    /**
     * @param page the page to open at; its spread is shown
     */
    public BookEntryScreen(BookContentEntry entry, int page) {
        super(Component.translatable(entry.getName()));
        this.entry = entry;
        this.scholarship = new EntryScholarshipController(this);
        this.openPagesIndex = Math.max(0, page) / PAGES_PER_SPREAD;
    }

    @Override
    protected void init() {
        this.bookLeft = (this.width - BOOK_WIDTH) / 2;
        this.bookTop = (this.height - BOOK_HEIGHT) / 2;
        this.beginDisplayPages();
    }

    /**
     * The entry's pages unlocked for the client's player, then the trailing scholarship page when the entry shows one.
     */
    private List<BookPage> getPages() {
        var pages = new ArrayList<>(this.entry.getPages());
        pages.removeIf(page -> !page.isUnlocked(this.getMinecraft().player));
        if (this.scholarship.showsTrailingPage()) {
            pages.add(this.scholarship.getTrailingPage());
        }
        return pages;
    }

    private void beginDisplayPages() {
        this.openPages.clear();
        var pages = this.getPages();
        for (int i = 0; i < PAGES_PER_SPREAD; i++) {
            int index = this.openPagesIndex * PAGES_PER_SPREAD + i;
            if (index >= pages.size()) {
                break;
            }
            var page = pages.get(index);
            int left = i == 0 ? LEFT_PAGE_X : RIGHT_PAGE_X;
            BookScholarshipPageRenderer renderer = null;
            if (page instanceof BookScholarshipPage scholarshipPage) {
                renderer = new BookScholarshipPageRenderer(scholarshipPage);
                renderer.onBeginDisplayPage(this, left, PAGE_Y);
            }
            this.openPages.add(new OpenPage(page, renderer, left));
        }
    }

    /**
     * A page of the open spread; pages without a renderer are drawn as their plain text.
     */
    private record OpenPage(BookPage page, @Nullable BookScholarshipPageRenderer renderer, int left) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.tooltip = null;
        this.scholarship.beginFrame();
        guiGraphics.text(this.font, this.title, this.bookLeft + LEFT_PAGE_X, this.bookTop, 0, false);
        for (var open : this.openPages) {
            int pageX = this.bookLeft + open.left();
            int pageY = this.bookTop + PAGE_Y;
            if (open.renderer() != null) {
                open.renderer().render(guiGraphics, mouseX - pageX, mouseY - pageY, partialTick);
            } else {
                open.page().describe().lines().forEach(line -> guiGraphics.text(this.font, line, pageX, pageY, 0, false));
            }
        }
        this.scholarship.renderFirstPage(guiGraphics, mouseX, mouseY, true);
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        if (this.tooltip != null) {
            guiGraphics.setComponentTooltipForNextFrame(this.font, this.tooltip, mouseX, mouseY);
        }
    }

    /**
     * Offers the click to the first page's scholarship block, then to the open pages.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        if (this.scholarship.handleMouseClicked(event)) {
            return true;
        }
        for (var open : this.openPages) {
            if (open.renderer() != null && open.renderer().mouseClicked(new MouseButtonEvent(
                    event.x() - this.bookLeft - open.left(), event.y() - this.bookTop - PAGE_Y, event.button()), isDoubleClick)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A scholarship block on the open spread, with where it is drawn in screen coordinates.
     */
    private record ShownBlock(ScholarshipBlock block, int x, int top) {
    }

    private List<ShownBlock> getShownBlocks() {
        this.scholarship.beginFrame();
        var blocks = new ArrayList<ShownBlock>();
        if (this.scholarship.isVisibleOnFirstPage()) {
            var block = this.scholarship.getBlock(null);
            blocks.add(new ShownBlock(block, this.bookLeft + LEFT_PAGE_X, this.bookTop + this.scholarship.getBlockTop(block, PAGE_Y)));
        }
        for (var open : this.openPages) {
            if (open.page() instanceof BookScholarshipPage page) {
                var block = this.scholarship.getBlock(page.getStage());
                blocks.add(new ShownBlock(block, this.bookLeft + open.left(), this.bookTop + PAGE_Y + this.scholarship.getBlockTop(block, 0)));
            }
        }
        return blocks;
    }

    /**
     * The scholarship rows on the open spread, in drawing order, each at its slot in screen
     * coordinates: what hovering or clicking there hits.
     */
    public List<EntryScholarshipRenderer.Slot> getShownSlots() {
        return this.getShownBlocks().stream()
                .flatMap(shown -> EntryScholarshipRenderer.layout(shown.block(), shown.x(), shown.top(), PAGE_WIDTH).stream())
                .toList();
    }

    /**
     * A click on each stage-line complete button shown on the open spread, in drawing order.
     */
    public List<MouseButtonEvent> getCompleteButtonClicks() {
        return this.getShownBlocks().stream()
                .map(shown -> EntryScholarshipRenderer.completeButtonClick(shown.block(), this.font, shown.x(), shown.top(), PAGE_WIDTH))
                .filter(Objects::nonNull)
                .toList();
    }

    public BookContentEntry getEntry() {
        return this.entry;
    }

    public Book getBook() {
        return this.entry.getBook();
    }

    public EntryScholarshipController getScholarship() {
        return this.scholarship;
    }

    public Font getContentFont() {
        return this.font;
    }

    public int getBookLeft() {
        return this.bookLeft;
    }

    public int getBookTop() {
        return this.bookTop;
    }

    /**
     * The tooltip drawn at the end of this frame.
     */
    public void setTooltip(List<Component> tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Shows the hover text a text style carries; the stand-in styles carry none, so nothing is
     * drawn.
     */
    public void renderComponentHoverEffect(GuiGraphicsExtractor guiGraphics, @Nullable Style style, int mouseX,
                                           int mouseY) {
    }

    /**
     * Remembers this entry and the first page of its open spread, so the player can come back.
     */
    public void pushCurrentToHistory() {
        BookGuiManager.get().pushHistory(this.getBook().getId(), this.entry.getId(),
                this.openPagesIndex * PAGES_PER_SPREAD);
    }

    /**
     * The overlay listing the entry's tabs; this screen has no such overlay, so it is never open.
     */
    public static final class EntryTabs {
        public boolean isOpen() {
            return false;
        }
    }
}
