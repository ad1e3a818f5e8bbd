/*
 * Builds, caches, draws and handles clicks for the scholarship block of an entry that has
 * research. The block appears either in space reserved at the top of the first page or on a
 * synthetic page placed after the entry's pages and tabs. Blocks are built from the entry's
 * research node, or from a named stage, and cached in a map keyed by stage string and browsed
 * index. That map is emptied in beginFrame, when research state changes and after browsing.
 * Drawing and clicks both go through one renderer that shares the interactions object, and row
 * actions can open other entries.
 */
package com.soltevan.modonomicon.client.gui.book.entry;

import com.soltevan.modonomicon.book.ScholarshipDisplay;
import com.soltevan.modonomicon.book.conditions.BookNoneCondition;
import com.soltevan.modonomicon.book.conditions.context.BookConditionContext;
import com.soltevan.modonomicon.book.entries.BookContentEntry;
import com.soltevan.modonomicon.book.page.BookPage;
import com.soltevan.modonomicon.book.page.BookScholarshipPage;
import com.soltevan.modonomicon.client.gui.BookGuiManager;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipBlock;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipContext;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipInteractions;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipRowAction;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipRows;
import com.soltevan.modonomicon.client.render.page.BookPageRenderer;
import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.data.ResearchDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public class EntryScholarshipController {
    private static final String TRAILING_PAGE_ID = "__scholarship";

    private static final int FIRST_PAGE_INDEX = 0;
    private static final int ENTRY_START_PAGE = 0;

    private final BookEntryScreen screen;
    private final ScholarshipInteractions interactions = new ScholarshipInteractions();
    private final EntryScholarshipRenderer renderer = new EntryScholarshipRenderer(this.interactions);

    /**
     * Per-frame cache of built blocks; every path that changes what a block would show clears it.
     */
    private final Map<BlockKey, ScholarshipBlock> frameBlocks = new HashMap<>();

    /**
     * Index of the research stage being browsed; null means the default view, which browseStage
     * also uses for the last browsable stage.
     */
    @Nullable
    private Integer browsedStage;
    @Nullable
    private BookScholarshipPage trailingPage;

    public EntryScholarshipController(BookEntryScreen screen) {
        this.screen = screen;
    }

    public void beginFrame() {
        this.frameBlocks.clear();
    }

    /**
     * Also resets browsing, so an index chosen under the old state is not reused against new data.
     */
    public void onResearchStateChanged() {
        this.frameBlocks.clear();
        this.browsedStage = null;
    }

    public boolean isScholarshipOnFirstPage() {
        return this.screen.getEntry().getResearch() != null
                && this.screen.getEntry().getScholarshipDisplay() == ScholarshipDisplay.FIRST_PAGE;
    }

    public boolean showsTrailingPage() {
        return this.screen.getEntry().getResearch() != null
                && this.screen.getEntry().getScholarshipDisplay() == ScholarshipDisplay.TRAILING_PAGE;
    }

    /**
     * Created lazily and then reused, so the identity check in isTrailingPage keeps matching; its
     * index (pages plus tabs) is fixed when it is first created.
     */
    public BookScholarshipPage getTrailingPage() {
        if (this.trailingPage == null) {
            var entry = this.screen.getEntry();
            var page = new BookScholarshipPage(null, null, null, TRAILING_PAGE_ID, new BookNoneCondition(), List.of());
            page.attach(entry, entry.getPages().size() + entry.getTabs().size());
            this.trailingPage = page;
        }
        return this.trailingPage;
    }

    /**
     * Compares by reference, and returns false until getTrailingPage has created the page.
     */
    public boolean isTrailingPage(BookPage page) {
        return this.trailingPage != null && page == this.trailingPage;
    }

    /**
     * Needs the first spread to be open, first-page display mode, and a non-empty block for the
     * current browsed stage.
     */
    public boolean isVisibleOnFirstPage() {
        return this.screen.openPagesIndex == FIRST_PAGE_INDEX
                && this.isScholarshipOnFirstPage()
                && !this.getBlock(null).isEmpty();
    }

    /**
     * Returns zero when the block is not shown on the first page, so no space is reserved.
     */
    public int getReservedFirstPageHeight() {
        return this.isScholarshipOnFirstPage() ? this.getBlockMaxHeight(null) : 0;
    }

    public int getBlockMaxHeight(@Nullable String stage) {
        if (stage != null) {
            return EntryScholarshipRenderer.getBlockHeight(this.getBlock(stage));
        }

        // Reserve the tallest view over all browsable stages so browsing never needs more room
        // than was reserved.
        var block = this.getBlock(null);
        // Starts from the current view and then widens over every stage index; for example, with a
        // total of 3 it also builds keys (null, 0), (null, 1) and (null, 2) and keeps the largest
        // height.
        int height = EntryScholarshipRenderer.getBlockHeight(block);
        if (block.stage() != null) {
            for (int index = 0; index < block.stage().total(); index++) {
                height = Math.max(height, EntryScholarshipRenderer.getBlockHeight(this.getBuiltBlock(new BlockKey(null, index))));
            }
        }
        return height;
    }

    /**
     * A non-null stage selects a named stage block; otherwise browsed selects the research view,
     * with null for the default; record equality lets it serve as a map key.
     */
    private record BlockKey(@Nullable String stage, @Nullable Integer browsed) {}

    public ScholarshipBlock getBlock(@Nullable String stage) {
        if (stage != null) {
            return this.getBuiltBlock(new BlockKey(stage, null));
        }
        return this.getBuiltBlock(new BlockKey(null, this.browsedStage));
    }

    private ScholarshipBlock getBuiltBlock(BlockKey key) {
        return this.frameBlocks.computeIfAbsent(key, this::buildBlock);
    }

    private ScholarshipBlock buildBlock(BlockKey key) {
        var entry = this.screen.getEntry();
        var player = this.screen.getMinecraft().player;
        // With no player nothing can be built; only research views need the entry to have
        // research, because stage blocks name their stage directly.
        if (player == null || (key.stage() == null && entry.getResearch() == null)) {
            return ScholarshipBlock.empty();
        }
        var context = new ScholarshipContext(
                BookConditionContext.of(entry.getBook(), entry),
                player,
                ResearchServices.state().getStateFor(player),
                ResearchDataManager.get().data()
        );
        if (key.stage() == null) {
            return ScholarshipRows.research(entry.getResearch().node(), key.browsed(), context);
        }
        // A malformed stage string gives null here and falls back to an empty block.
        var stage = Identifier.tryParse(key.stage());
        return stage != null ? ScholarshipRows.stageBlock(stage, context) : ScholarshipBlock.empty();
    }

    /**
     * Returns true for any nonzero move on a navigable stage, even when clamping leaves the index
     * unchanged, so the click still counts as handled.
     */
    public boolean browseStage(int delta) {
        var stage = this.getBlock(null).stage();
        if (stage == null || !stage.navigable() || delta == 0) {
            return false;
        }
        // Clamps to the range 0 to lastBrowsable; for example, index 2 with lastBrowsable 3 and
        // delta +5 gives min(7, 3) = 3, which is then stored as null.
        int target = Math.max(0, Math.min(stage.index() + delta, stage.lastBrowsable()));
        if (target == stage.index()) {
            return true;
        }
        this.browsedStage = target == stage.lastBrowsable() ? null : target;
        // Drops blocks built for the previous position, including those built for height
        // measurement.
        this.frameBlocks.clear();
        return true;
    }

    private void openEntry(Identifier bookId, Identifier entryId) {
        // Records the current entry before navigating, so history can return to it.
        this.screen.pushCurrentToHistory();
        BookGuiManager.get().openEntry(bookId, entryId, ENTRY_START_PAGE);
    }

    public int getBlockTop(ScholarshipBlock block, int pageTop) {
        return EntryScholarshipRenderer.getBlockTop(block, pageTop, BookPageRenderer.PAGE_HEIGHT);
    }

    public void renderFirstPage(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, boolean interactive) {
        if (!this.isVisibleOnFirstPage()) {
            return;
        }
        var block = this.getBlock(null);
        // Mouse coordinates are made relative to the book's corner, because the layout constants
        // are measured from there.
        this.renderBlock(guiGraphics, block, BookEntryScreen.LEFT_PAGE_X,
                this.getBlockTop(block, BookEntryScreen.PAGE_Y),
                BookEntryScreen.PAGE_WIDTH,
                mouseX - this.screen.getBookLeft(), mouseY - this.screen.getBookTop(), interactive);
    }

    public void renderBlock(GuiGraphicsExtractor guiGraphics, ScholarshipBlock block, int x, int top,
                            int width, int mouseX, int mouseY, boolean interactive) {
        this.renderer.render(guiGraphics, this.screen.getContentFont(), this.screen.getBook().theme().content(),
                block, x, top, width, mouseX, mouseY, interactive, this.screen::setTooltip);
    }

    public boolean handleMouseClicked(MouseButtonEvent event) {
        // Clicks are ignored while the entry tabs are open, or when no block is on the first page.
        if (this.screen.entryTabs.isOpen() || !this.isVisibleOnFirstPage()) {
            return false;
        }
        var block = this.getBlock(null);
        return this.clickBlock(block, BookEntryScreen.LEFT_PAGE_X,
                this.getBlockTop(block, BookEntryScreen.PAGE_Y),
                BookEntryScreen.PAGE_WIDTH,
                event.x() - this.screen.getBookLeft(), event.y() - this.screen.getBookTop());
    }

    public boolean clickBlock(ScholarshipBlock block, int x, int top, int width, double mouseX, double mouseY) {
        // The renderer calls back into browseStage for stage arrows and into the row-action
        // handler for row clicks.
        return this.renderer.click(block, this.screen.getContentFont(), x, top, width, mouseX, mouseY,
                this::browseStage, this::performScholarshipRowAction);
    }

    /**
     * Row actions that lead to an entry go through openEntry, so history is pushed first.
     */
    private void performScholarshipRowAction(ScholarshipRowAction action) {
        ScholarshipInteractions.perform(action, this::openEntry);
    }
}
