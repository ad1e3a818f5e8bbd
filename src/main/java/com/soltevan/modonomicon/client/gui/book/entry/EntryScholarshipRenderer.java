package com.soltevan.modonomicon.client.gui.book.entry;

import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipBlock;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipInteractions;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipRow;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipRowAction;
import com.soltevan.modonomicon.client.gui.book.theme.BookContentTheme;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;
import com.soltevan.modonomicon.research.data.ResearchGroupDefinition;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntPredicate;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Renders and interprets {@link ScholarshipBlock}s on an entry page.
 *
 * <p>A block occupies the tail of the page below the text: a separator bar, one or more rows per category, and an
 * optional stage line at the bottom. Both the rendering and the page's click dispatch go through the same
 * {@link #layout}, so drawn rows and clickable rows can never disagree. Icon frames are cycled from the wall clock.</p>
 */
public final class EntryScholarshipRenderer {

    /** Height of one row (16 px slot + 1 px padding each side). */
    public static final int ROW_HEIGHT = 18;
    /** Icon slot size. */
    public static final int SLOT_SIZE = 16;
    /** Slot step (slot size + 2 px). */
    public static final int SLOT_STEP = 18;
    /**
     * Smallest usable slot step once a row had to be split to fit the page width -- floors the adaptive step so a deep
     * row can't compress its icons into an unreadable smear.
     */
    public static final int MIN_SLOT_STEP = 12;
    /** Vertical inset of the icons within a row. */
    public static final int ROW_PADDING = 1;
    /** Category icons are drawn square. */
    public static final int CATEGORY_ICON_SIZE = 16;
    /** Thickness of the category dividing line. */
    public static final int CATEGORY_LINE_HEIGHT = 3;
    /** Width reserved for the category icons along the row's left edge. */
    public static final int ICONS_OFFSET = 20;

    /** Width of the decorative separator. */
    public static final int SEPARATOR_WIDTH = 112;
    /** Height of the decorative separator. */
    public static final int SEPARATOR_HEIGHT = 7;
    /** Gap between the separator and the content below it. */
    public static final int SEPARATOR_GAP = 3;
    /** Width of the check mark. */
    public static final int CHECK_WIDTH = 10;
    /** Height of the check mark. */
    public static final int CHECK_HEIGHT = 7;
    /** Height of the stage-line band at the block's bottom. */
    public static final int STAGE_LINE_HEIGHT = 10;
    /** Page-margin guard band so the stage line can't collide with the page-number row. */
    public static final int BOTTOM_MARGIN = 2;

    /** Width of one small page arrow. */
    public static final int STAGE_ARROW_WIDTH = 5;
    /** Height of one small page arrow. */
    public static final int STAGE_ARROW_HEIGHT = 7;
    /** Gap between a stage-line arrow and the label. */
    private static final int STAGE_ARROW_GAP = 4;

    /** Translucent white tint for the category icons. */
    private static final int CATEGORY_ICON_TINT = 0x55FFFFFF;
    /** Translucent highlight behind hovered action slots. */
    private static final int ACTION_HIGHLIGHT_COLOR = 0x332D2716;
    /** Category divider color. */
    private static final int CATEGORY_LINE_TINT = 0xFFFFFFFF;
    /** Count text color. */
    private static final int COUNT_COLOR = 0xFFFFFFFF;
    /** The count is drawn at slot y+9. */
    private static final int COUNT_Y_OFFSET = 9;
    /** The count is right-aligned to this x offset from the slot's left edge. */
    private static final int COUNT_RIGHT_OFFSET = SLOT_SIZE + ROW_PADDING;
    /** Stage line and enabled button text color. */
    private static final int STAGE_TEXT_COLOR = 0xFF2D2716;
    /** Disabled complete button text color. */
    private static final int COMPLETE_DISABLED_COLOR = 0xFF8A8577;
    /** Horizontal padding on each side of the complete button's label. */
    private static final int BUTTON_PADDING = 3;

    /** Gap below the complete button's band. */
    private static final int BUTTON_BAND_GAP = 2;

    /** Every row holds at least one icon. */
    private static final int MIN_ICONS_PER_ROW = 1;

    /** Slot highlight outset beyond the slot. */
    private static final int SLOT_HIGHLIGHT_OUTSET = 1;

    /** Vertical inset of the stage label within the stage line. */
    private static final int TEXT_INSET_Y = 1;
    /** Gap between the category icon and its divider line. */
    private static final int CATEGORY_LINE_GAP = 1;

    /** Stage navigation indices are recorded as the delta to apply: previous... */
    private static final int STAGE_DELTA_PREVIOUS = -1;
    /** ...or next. */
    private static final int STAGE_DELTA_NEXT = 1;

    /**
     * Used to complete manual stages and to ask whether one is already completing.
     */
    private final ScholarshipInteractions interactions;

    /**
     * One icon slot: the matched row and its painted rectangle -- the unit shared by rendering and click dispatch.
     */
    public record Slot(ScholarshipRow row, int x, int y, int width, int height) {
        public boolean contains(double mouseX, double mouseY) {
            return inside(this.x, this.y, this.width, this.height, mouseX, mouseY);
        }
    }

    public EntryScholarshipRenderer(ScholarshipInteractions interactions) {
        this.interactions = interactions;
    }

    /**
     * Groups a block's rows by category, ordered by sort order then id.
     *
     * <p>LinkedHashMap so {@link #layout} walks categories in display order.</p>
     */
    public static Map<ResearchGroupDefinition, List<ScholarshipRow>> group(List<ScholarshipRow> rows) {
        var groups = new LinkedHashMap<ResearchGroupDefinition, List<ScholarshipRow>>();
        // Sorting by sort order, then by id text, makes rows of one category adjacent before
        // grouping. Stream sorting is stable here, so rows keep their incoming order within a
        // category.
        rows.stream()
                .sorted(Comparator.comparingInt(
                                (ScholarshipRow row) -> row.group().sortOrder())
                        .thenComparing(row -> row.group().id().toString()))
                .forEach(row -> groups.computeIfAbsent(row.group(), key -> new ArrayList<>()).add(row));
        return groups;
    }

    /**
     * The adaptive slot step for a row of {@code count} icons on a {@code width}-wide row.
     *
     * <p>Spreads slots evenly across the row, capped at the uncompressed step and floored at one.</p>
     */
    public static int iconStep(int count, int width) {
        // A single icon has no gap to spread, so it takes the normal step; this also avoids
        // dividing by zero.
        if (count <= 1) {
            return SLOT_STEP;
        }
        // The first slot starts at 0 and the last ends at width, so (width - 16) is shared by
        // count - 1 gaps. 8 icons on 104 px give 88 / 7 = 12; 3 icons would give 44, which is
        // capped to 18. The floor of 1 covers widths of 16 or less, where the quotient is 0 or
        // negative.
        return Math.max(1, Math.min(SLOT_STEP, (width - SLOT_SIZE) / (count - 1)));
    }

    /**
     * How many icons fit one row of {@code width} at the floor step.
     */
    public static int maxIconsPerRow(int width) {
        // This is one slot plus as many 12 px steps as the remaining width allows: 104 px gives 1
        // + 88 / 12 = 8. Below 16 px the quotient is zero or negative, because integer division
        // truncates toward zero, so the floor keeps at least one icon per row.
        return Math.max(MIN_ICONS_PER_ROW, 1 + (width - SLOT_SIZE) / MIN_SLOT_STEP);
    }

    /**
     * Width the icons themselves may occupy: the row minus the category icon column.
     */
    private static int iconsWidth(int width) {
        // The result is never narrower than one slot, so the per-row and step arithmetic always
        // has room for at least one icon.
        return Math.max(SLOT_SIZE, width - ICONS_OFFSET);
    }

    /** How many rows a category of {@code count} icons needs on a row of {@code width}. */
    public static int rowCount(int count, int width) {
        if (count <= 0) {
            return 0;
        }
        var perRow = maxIconsPerRow(iconsWidth(width));
        // Ceiling division: 9 icons at 8 per row need 2 rows.
        return (count + perRow - 1) / perRow;
    }

    /** The block's full pixel height, separator and trailing line included. */
    public static int getBlockHeight(ScholarshipBlock block) {
        // An empty block reserves no height, and render draws nothing for it.
        if (block.isEmpty()) {
            return 0;
        }
        // Height is always measured for a 124 px row, whatever width the block is later drawn at.
        // At 124 the icons get 104 px, so 8 icons fit a row and a 9-icon category takes two rows
        // (36 px).
        var contentHeight = contentHeight(block, BookEntryScreen.PAGE_WIDTH);
        var stageLineHeight = block.stage() != null ? STAGE_LINE_HEIGHT : 0;
        // The block stacks as separator (7) + gap (3) + button band (0 or 12) + rows or check +
        // stage line (0 or 10) + 2 px margin. One row, a manual stage and a stage line give 7 + 3
        // + 12 + 18 + 10 + 2 = 52.
        return SEPARATOR_HEIGHT + SEPARATOR_GAP + buttonBandHeight(block) + contentHeight + stageLineHeight
                + BOTTOM_MARGIN;
    }

    /**
     * The block's top edge, placing the block flush with the bottom of the page area.
     */
    public static int getBlockTop(ScholarshipBlock block, int pageTop, int pageHeight) {
        // Subtracting the full height, margin included, leaves the block's last 2 px empty at the
        // page area's bottom edge.
        return pageTop + pageHeight - getBlockHeight(block);
    }

    /**
     * The painted geometry of every row in the block -- the single source rendering and clicking both read. Rows wrap
     * by width once a category outgrows the page.
     */
    public static List<Slot> layout(ScholarshipBlock block, int x, int top, int width) {
        var slots = new ArrayList<Slot>();
        for (var line : lines(block, x, top, width)) {
            // Each line measures the step for its own icon count.
            var step = iconStep(line.rows().size(), iconsWidth(width));
            // Every strip starts at the same x, right of the 20 px category column, whether or not
            // it shows a category icon.
            var startX = x + ICONS_OFFSET;
            for (var i = 0; i < line.rows().size(); i++) {
                // Slots are 16 px squares inset 1 px from the strip top, which leaves 1 px above
                // and below in an 18 px strip.
                slots.add(new Slot(
                        line.rows().get(i), startX + i * step, line.y() + ROW_PADDING, SLOT_SIZE, SLOT_SIZE));
            }
        }

        return slots;
    }

    /** Draws the block and registers its hover tooltips. */
    public void render(GuiGraphicsExtractor guiGraphics, Font font, BookContentTheme content, ScholarshipBlock block,
                       int x, int top, int width,
                       int mouseX, int mouseY, boolean interactive, Consumer<List<Component>> tooltipSink) {
        if (block.isEmpty()) {
            return;
        }

        // Decorative separator, centered on the content column.
        var separatorX = x + (width - SEPARATOR_WIDTH) / 2;
        // For a 124 px column the 112 px separator starts 6 px in.
        content.scholarshipSeparator().extractRenderState(guiGraphics, separatorX, top);
        if (interactive && inside(separatorX, top, SEPARATOR_WIDTH, SEPARATOR_HEIGHT, mouseX, mouseY)) {
            tooltipSink.accept(separatorTooltip(block));
        }

        var contentY = contentY(block, top);
        // A complete block that still has rows lists them as usual; only when no rows remain does
        // the check mark replace them.
        if (isCheckOnly(block)) {
            // Complete with no rows left: there is nothing to list, only a check mark.
            var checkX = x + (width - CHECK_WIDTH) / 2;
            content.scholarshipCheck().extractRenderState(guiGraphics, checkX, contentY);
            if (interactive && inside(checkX, contentY, CHECK_WIDTH, CHECK_HEIGHT, mouseX, mouseY)) {
                tooltipSink.accept(List.of(Component.translatable("modonomicon.gui.scholarship.complete")));
            }
        } else {
            renderRows(guiGraphics, font, content, block, x, top, width, mouseX, mouseY, interactive, tooltipSink);
        }

        if (block.stage() != null) {
            renderStageLine(guiGraphics, font, content, block, x, top, width, mouseX, mouseY, interactive,
                    tooltipSink);
        }

    }

    /**
     * Hit-tests and services a click against the block: stage-line navigation goes through {@code browse}, the
     * complete button completes the manual stage, a slot with an action hands it to
     * {@code onScholarshipRowAction}, and an unmet slot with a grant grants it for a player who may.
     *
     * @return the result of {@code browse} for a navigation click, {@code true} when the complete button, a row
     *     action or a grant handled the click, {@code false} otherwise.
     */
    public boolean click(ScholarshipBlock block, Font font, int x, int top, int width, double mouseX, double mouseY,
                         IntPredicate browse, Consumer<ScholarshipRowAction> onScholarshipRowAction) {
        // A nonzero delta means an arrow was hit; 0 falls through to the complete button and then
        // the slots.
        var stageDelta = stageLineClick(block, font, x, top, width, mouseX, mouseY);
        if (stageDelta != 0) {
            // The delta (-1 or 1) goes straight to browse, and its answer becomes the click's
            // result.
            return browse.test(stageDelta);
        }

        if (clickCompleteButton(block, font, x, top, width, mouseX, mouseY)) {
            return true;
        }

        // Slots are tested in layout order. When the step drops below 16 px, neighbouring slots
        // overlap, and the earlier slot takes the click.
        for (var slot : layout(block, x, top, width)) {
            if (slot.contains(mouseX, mouseY)) {
                var row = slot.row();
                // A row with an action does it; a row showing the grant hint grants its requirement.
                if (row.action() != null) {
                    onScholarshipRowAction.accept(row.action());
                    return true;
                }
                if (ScholarshipInteractions.grantHint(row, ScholarshipInteractions.player()) != null) {
                    ScholarshipInteractions.grant(row.grant());
                    return true;
                }

                // The first slot under the cursor settles the click even when it has no action, so
                // no later slot is tested.
                return false;
            }
        }

        return false;
    }

    /**
     * Hit-tests a click against the block's stage-line arrows.
     *
     * @return a navigation delta (`-1` previous, `1` next), or 0 when no arrow was hit.
     */
    public static int stageLineClick(ScholarshipBlock block, Font font, int x, int top, int width, double mouseX,
                                     double mouseY) {
        if (block.stage() == null) {
            return 0;
        }

        var geometry = stageGeometry(block, font, x, top, width);
        var stage = block.stage();
        // These conditions mirror renderStageLine, so only an arrow that is drawn can be clicked.
        // The first stage has no previous arrow, and a stage at lastBrowsable or beyond has no
        // next arrow.
        if (stage.navigable() && stage.index() > 0
                && inside(geometry.leftX(), geometry.arrowY(), STAGE_ARROW_WIDTH, STAGE_ARROW_HEIGHT, mouseX, mouseY)) {
            return STAGE_DELTA_PREVIOUS;
        }

        if (stage.navigable() && stage.index() < stage.lastBrowsable() && inside(geometry.rightX(), geometry.arrowY(),
                STAGE_ARROW_WIDTH, STAGE_ARROW_HEIGHT, mouseX, mouseY)) {
            return STAGE_DELTA_NEXT;
        }

        return 0;
    }

    /** Where the rows (or the check mark) start: below the separator and the complete button's band. */
    private static int contentY(ScholarshipBlock block, int top) {
        return top + SEPARATOR_HEIGHT + SEPARATOR_GAP + buttonBandHeight(block);
    }

    /**
     * Stage pages with a manual trigger keep this band whether or not the button is showing, so the rows and the stage
     * line don't move when the button appears.
     */
    private static int buttonBandHeight(ScholarshipBlock block) {
        // The band is 10 px for the button plus a 2 px gap, 12 px in all; the button itself is
        // CHECK_HEIGHT + 3 = 10 px tall.
        return reservesCompleteButton(block) ? STAGE_LINE_HEIGHT + BUTTON_BAND_GAP : 0;
    }

    /**
     * Everything the stage line paints, measured once; render and click both hit-test against the ranges it yields.
     */
    private static StageGeometry stageGeometry(ScholarshipBlock block, Font font, int x, int top,
                                               int width) {
        var stageY = contentY(block, top) + contentHeight(block, width);
        var labelWidth = font.width(stageLabel(block));
        var labelX = x + (width - labelWidth) / 2;
        var labelY = stageY + TEXT_INSET_Y;
        var leftX = labelX - STAGE_ARROW_GAP - STAGE_ARROW_WIDTH;
        var rightX = labelX + labelWidth + STAGE_ARROW_GAP;

        // The button is centered on the column and sized to fit either of its labels, so switching labels never moves
        // it.
        var buttonWidth = reservesCompleteButton(block) ? completeButtonWidth(font) : 0;
        // buttonWidth is 0 when no band is reserved, and inCompleteButton then rejects every
        // point.
        var buttonX = x + (width - buttonWidth) / 2;
        // The button sits directly below the separator, inside the band buttonBandHeight reserves
        // ahead of the rows.
        var buttonY = top + SEPARATOR_HEIGHT + SEPARATOR_GAP;
        // arrowY centres the 7 px arrow in the 10 px stage line: stageY + (10 - 7) / 2 = stageY +
        // 1.
        return new StageGeometry(labelX, labelY, labelWidth, leftX, rightX,
                stageY + (STAGE_LINE_HEIGHT - STAGE_ARROW_HEIGHT) / 2, stageY, buttonX, buttonY, buttonWidth);
    }

    private record StageGeometry(int labelX, int labelY, int labelWidth, int leftX, int rightX, int arrowY, int stageY,
                                 int buttonX, int buttonY,
                                 int buttonWidth) {
        int labelRight() {
            return this.labelX + this.labelWidth;
        }
    }

    /** A stage reserves the button band when it has a manual trigger -- ready or not. */
    private static boolean reservesCompleteButton(ScholarshipBlock block) {
        return block.stage() != null && block.stage().manual() != null;
    }

    /** Whether the button is shown at all: only once the manual stage is ready. */
    private static boolean showsCompleteButton(ScholarshipBlock block) {
        return reservesCompleteButton(block) && block.stage().manual().ready();
    }

    /** Fixed button width fitting both its labels. */
    private static int completeButtonWidth(Font font) {
        // The width is the wider of the two labels plus 3 px on each side. Measuring both labels
        // keeps the width fixed when the label switches to "completing".
        return Math.max(font.width(Component.translatable("modonomicon.gui.scholarship.stage.complete")),
                font.width(Component.translatable("modonomicon.gui.scholarship.stage.completing"))) + BUTTON_PADDING * 2;
    }

    private static boolean inCompleteButton(StageGeometry geometry, double mouseX, double mouseY) {
        return geometry.buttonWidth() > 0 && inside(geometry.buttonX(), geometry.buttonY(), geometry.buttonWidth(),
                CHECK_HEIGHT + 3, mouseX, mouseY);
    }

    /**
     * A click in the middle of the complete button, where a player clicks it, or null while the
     * button is not shown.
     */
    @Nullable
    public static MouseButtonEvent completeButtonClick(ScholarshipBlock block, Font font, int x, int top, int width) {
        if (!showsCompleteButton(block)) {
            return null;
        }
        var geometry = stageGeometry(block, font, x, top, width);
        return new MouseButtonEvent(geometry.buttonX() + geometry.buttonWidth() / 2.0,
                geometry.buttonY() + (CHECK_HEIGHT + 3) / 2.0, 0);
    }

    private boolean clickCompleteButton(ScholarshipBlock block, Font font, int x, int top, int width, double mouseX,
                                        double mouseY) {
        // A manual stage that is not ready keeps its band but ignores clicks there, because
        // showsCompleteButton is false.
        if (!showsCompleteButton(block) || !inCompleteButton(stageGeometry(block, font, x, top, width), mouseX,
                mouseY)) {
            return false;
        }

        // The click is consumed here regardless of what interactions does with the request.
        this.interactions.completeStage(block.stage().manual());
        return true;
    }

    /** Pixel height of the rows region (or the check mark). */
    private static int contentHeight(ScholarshipBlock block, int width) {
        // The check-only case needs just the 7 px mark; otherwise each strip takes 18 px.
        return isCheckOnly(block) ? CHECK_HEIGHT : rows(block, width) * ROW_HEIGHT;
    }

    private static boolean isCheckOnly(ScholarshipBlock block) {
        return block.complete() && block.rows().isEmpty();
    }

    /** The stage label (index and total), with a check mark appended once complete. */
    private static Component stageLabel(ScholarshipBlock block) {
        var stage = block.stage();
        // index is zero-based, hence + 1 for display.
        var label = Component.translatable("modonomicon.gui.scholarship.stage_line", stage.index() + 1,
                stage.total());
        if (block.complete()) {
            return Component.empty().append(label)
                    .append(Component.literal(" ✔").withStyle(ChatFormatting.DARK_GREEN));
        }

        return label;
    }

    private void renderStageLine(GuiGraphicsExtractor guiGraphics, Font font, BookContentTheme content,
                                 ScholarshipBlock block, int x, int top, int width,
                                 int mouseX, int mouseY, boolean interactive, Consumer<List<Component>> tooltipSink) {
        var stage = block.stage();
        var geometry = stageGeometry(block, font, x, top, width);

        var label = stageLabel(block);
        guiGraphics.text(font, label, geometry.labelX(), geometry.labelY(), STAGE_TEXT_COLOR, false);

        if (stage.navigable()) {
            if (stage.index() > 0) {
                var hovered = inside(geometry.leftX(), geometry.arrowY(), STAGE_ARROW_WIDTH, STAGE_ARROW_HEIGHT, mouseX,
                        mouseY);
                content.smallPreviousPageButton().state(hovered, false).extractRenderState(guiGraphics,
                        geometry.leftX(), geometry.arrowY());
            }

            if (stage.index() < stage.lastBrowsable()) {
                var hovered = inside(geometry.rightX(), geometry.arrowY(), STAGE_ARROW_WIDTH, STAGE_ARROW_HEIGHT,
                        mouseX, mouseY);
                content.smallNextPageButton().state(hovered, false).extractRenderState(guiGraphics,
                        geometry.rightX(), geometry.arrowY());
            }
        }

        // The stage tooltip triggers only over the label, one font line high, and not over the
        // arrows.
        if (interactive && inside(geometry.labelX(), geometry.labelY(), geometry.labelWidth(), font.lineHeight, mouseX,
                mouseY)) {
            tooltipSink.accept(stageTooltip(stage, ScholarshipInteractions.player()));
        }

        // The button is drawn only once the stage is ready, though its space is reserved either
        // way.
        if (showsCompleteButton(block)) {
            renderCompleteButton(guiGraphics, font, content, block, geometry, mouseX, mouseY, interactive,
                    tooltipSink);
        }
    }

    /**
     * Draws the complete button for a ready manual stage, carrying the "complete" or "completing" label, with a hint
     * and the resolved cost as its tooltip.
     */
    private void renderCompleteButton(GuiGraphicsExtractor guiGraphics, Font font, BookContentTheme content,
                                      ScholarshipBlock block, StageGeometry geometry, int mouseX, int mouseY,
                                      boolean interactive,
                                      Consumer<List<Component>> tooltipSink) {
        if (!showsCompleteButton(block)) {
            return;
        }

        var stage = block.stage();
        var manual = stage.manual();
        var player = ScholarshipInteractions.player();
        // This flag switches the button label, disables the button and suppresses the button
        // tooltip.
        var processing = this.interactions.isCompleting(manual);
        // Unaffordable also covers having no player and a completion already in progress. In all
        // three cases the disabled sprite and gray text are used.
        var affordable = !processing && player != null && manual.cost().canAfford(player);
        var hovered = inCompleteButton(geometry, mouseX, mouseY);
        // Disabled while completing or unaffordable, hover state otherwise.
        var sprite = !affordable ? content.completeButtonDisabled()
                : hovered ? content.completeButtonHover() : content.completeButtonNormal();
        sprite.extractRenderState(guiGraphics, geometry.buttonX(), geometry.buttonY(), geometry.buttonWidth(),
                CHECK_HEIGHT + 3);

        var buttonLabel = Component.translatable(processing ? "modonomicon.gui.scholarship.stage.completing"
                : "modonomicon.gui.scholarship.stage.complete");
        // The label is centred within the fixed button width, so both labels share the same
        // centre.
        var labelX = geometry.buttonX() + (geometry.buttonWidth() - font.width(buttonLabel)) / 2;
        guiGraphics.text(font, buttonLabel, labelX, geometry.buttonY() + 1,
                affordable ? STAGE_TEXT_COLOR : COMPLETE_DISABLED_COLOR, false);

        // No tooltip is shown while a completion is in progress.
        if (interactive && hovered && !processing) {
            tooltipSink.accept(completeTooltip(manual, player));
        }
    }

    /**
     * The complete button's tooltip: a hint, then the resolved cost when there is a player.
     */
    private static List<Component> completeTooltip(ScholarshipBlock.ManualStage manual, @Nullable Player player) {
        var lines = new ArrayList<Component>();
        lines.add(Component.translatable("modonomicon.gui.scholarship.stage.complete.hint"));
        if (player != null) {
            lines.addAll(ScholarshipInteractions.costLines(manual.cost(), player));
        }

        return lines;
    }

    private static List<Component> stageTooltip(ScholarshipBlock.StageLine stage, @Nullable Player player) {
        var lines = new ArrayList<Component>();
        lines.add(stage.title());
        if (stage.description() != null) {
            lines.add(stage.description());
        }

        if (stage.manual() != null) {
            // A manual stage that is not ready still lists its cost below this notice when there
            // is a player.
            if (!stage.manual().ready()) {
                // A manual stage that isn't ready says so.
                lines.add(Component.translatable("modonomicon.gui.scholarship.stage.manual").withStyle(ChatFormatting.GRAY));
            }
            // The manual stage's resolved cost, when there is a player.
            if (player != null) {
                lines.addAll(ScholarshipInteractions.costLines(stage.manual().cost(), player));
            }
        }

        return lines;
    }

    /**
     * One painted row strip. Width splitting stacks the parts at full row pitch, which is what {@link #getBlockHeight}
     * reserves with {@link #rows}.
     */
    private record Line(ResearchGroupDefinition category, boolean first, int y, List<ScholarshipRow> rows) {
    }

    /** Every strip of the block, in paint order ({@link #group}'s category order). */
    private static List<Line> lines(ScholarshipBlock block, int x, int top, int width) {
        var lines = new ArrayList<Line>();
        // No rows means no strips, so rows() reports 0.
        if (block.rows().isEmpty()) {
            return lines;
        }

        var y = contentY(block, top);
        for (var entry : group(block.rows()).entrySet()) {
            var categoryRows = entry.getValue();
            // A category that doesn't fit one row is split evenly over as many rows as it needs.
            var splitRows = rowCount(categoryRows.size(), width);
            // This spreads the icons evenly over the split rows instead of filling each row to the
            // maximum. 9 icons at 8 per row give splitRows 2 and perRow 5, so the rows hold 5 and
            // 4 icons rather than 8 and 1. splitRows is never 0 here, because every category list
            // in the grouping holds at least one row.
            var perRow = (categoryRows.size() + splitRows - 1) / splitRows;
            for (var from = 0; from < categoryRows.size(); from += perRow) {
                // Only the first strip of a category is flagged, so the category icon and divider
                // are drawn once and continuation strips stay blank on the left.
                lines.add(new Line(entry.getKey(), from == 0, y,
                        categoryRows.subList(from, Math.min(from + perRow, categoryRows.size()))));
                // Every strip advances a full ROW_HEIGHT, which is the pitch contentHeight
                // reserves through rows().
                y += ROW_HEIGHT;
            }
        }

        return lines;
    }

    /** The strip count {@link #getBlockHeight} reserves for. */
    private static int rows(ScholarshipBlock block, int width) {
        // Laid out at the origin because x and top never change the strip count.
        return lines(block, 0, 0, width).size();
    }

    private static void renderRows(GuiGraphicsExtractor guiGraphics, Font font, BookContentTheme content,
                                   ScholarshipBlock block, int x,
                                   int top, int width, int mouseX, int mouseY, boolean interactive,
                                   Consumer<List<Component>> tooltipSink) {
        // Category icons and lines first, for every row.
        var lines = lines(block, x, top, width);
        // Category icons and dividers are painted first, so the highlights and icons drawn after
        // them cover the divider.
        for (var rowLine : lines) {
            renderCategory(guiGraphics, content, rowLine, x, width, mouseX, mouseY, interactive, tooltipSink);
        }

        // Then the highlight behind a hovered slot whose row has an action.
        var slots = layout(block, x, top, width);
        for (var slot : slots) {
            // Only rows with an action get the highlight.
            if (interactive && slot.row().action() != null && slot.contains(mouseX, mouseY)) {
                // The highlight extends 1 px past the slot on every side.
                guiGraphics.fill(slot.x() - SLOT_HIGHLIGHT_OUTSET, slot.y() - SLOT_HIGHLIGHT_OUTSET,
                        slot.x() + SLOT_SIZE + SLOT_HIGHLIGHT_OUTSET, slot.y() + SLOT_SIZE + SLOT_HIGHLIGHT_OUTSET,
                        ACTION_HIGHLIGHT_COLOR);
            }
        }

        // Icons next, so they draw under the overlays below.
        for (var slot : slots) {
            renderIcon(guiGraphics, font, slot);
        }

        // New stratum: check marks and counts draw above the icons.
        guiGraphics.nextStratum();

        for (var slot : slots) {
            var row = slot.row();
            // A met row shows the check mark instead of its count.
            if (row.met()) {
                // The 10 x 7 check mark sits in the slot's bottom-right corner, at slot x + 6, y +
                // 9.
                content.scholarshipCheck().extractRenderState(guiGraphics,
                        slot.x() + SLOT_SIZE - CHECK_WIDTH, slot.y() + SLOT_SIZE - CHECK_HEIGHT);
            } else if (row.progress() != null) {
                // Required count on progress rows.
                renderCount(guiGraphics, font, slot, String.valueOf(row.progress().target()));
            }

            if (interactive && slot.contains(mouseX, mouseY)) {
                // Rows with an action append the action's lines to the row tooltip.
                var tooltip = new ArrayList<>(row.tooltip(block.title()));
                var player = ScholarshipInteractions.player();
                // The action lines need a player; without one, only the row's own tooltip is
                // shown.
                if (row.action() != null && player != null) {
                    tooltip.addAll(ScholarshipInteractions.actionTooltip(row, player));
                }
                var grantHint = ScholarshipInteractions.grantHint(row, player);
                if (grantHint != null) {
                    tooltip.add(grantHint);
                }

                tooltipSink.accept(tooltip);
            }
        }
    }

    private static void renderCategory(GuiGraphicsExtractor guiGraphics, BookContentTheme content, Line row, int x,
                                       int width, int mouseX, int mouseY, boolean interactive,
                                       Consumer<List<Component>> tooltipSink) {
        var rowY = row.y();

        // Continuation strips of a split category draw nothing here.
        if (row.first()) {
            var category = row.category();
            var iconY = rowY + ROW_PADDING;
            // Category icons are tinted translucent white (alpha 0x55).
            new GuiSprite(category.icon(), CATEGORY_ICON_SIZE, CATEGORY_ICON_SIZE).extractRenderState(guiGraphics, x,
                    iconY, CATEGORY_ICON_TINT);
            if (interactive && inside(x, iconY, CATEGORY_ICON_SIZE, CATEGORY_ICON_SIZE, mouseX, mouseY)) {
                tooltipSink.accept(categoryTooltip(category));
            }

            // The divider runs from the category icon to the right text edge, vertically centered in the row.
            var lineX = x + CATEGORY_ICON_SIZE + CATEGORY_LINE_GAP;
            // The divider is offset (18 - 3) / 2 = 7 px down and is width - 17 px long, for
            // example 107 px on a 124 px column. It lies under the slots drawn later.
            content.scholarshipRowLine().extractRenderState(guiGraphics, lineX,
                    rowY + (ROW_HEIGHT - CATEGORY_LINE_HEIGHT) / 2,
                    x + width - lineX, CATEGORY_LINE_HEIGHT, CATEGORY_LINE_TINT);
        }
    }

    /** Category title plus the category description in gray. */
    private static List<Component> categoryTooltip(ResearchGroupDefinition category) {
        var lines = new ArrayList<Component>();
        lines.add(category.title());
        // The description is copied before styling, so the gray style does not touch the
        // category's own component.
        category.description().ifPresent(description -> lines.add(description.copy().withStyle(ChatFormatting.GRAY)));
        return lines;
    }

    /** Separator hover: the block's title, plus its description line when it has one. */
    private static List<Component> separatorTooltip(ScholarshipBlock block) {
        var lines = new ArrayList<Component>();
        lines.add(block.title());
        if (block.description() != null) {
            lines.add(block.description());
        }

        return lines;
    }

    private static void renderIcon(GuiGraphicsExtractor guiGraphics, Font font, Slot slot) {
        var icons = slot.row().icons();
        if (icons.isEmpty()) {
            return;
        }

        icons.get(cycleIndex(icons.size())).render(guiGraphics, font, slot.x(), slot.y());
    }

    private static void renderCount(GuiGraphicsExtractor guiGraphics, Font font, Slot slot, String count) {
        // Count right-aligned at the slot's right edge, in its lower half.
        var countX = slot.x() + COUNT_RIGHT_OFFSET - font.width(count);
        // With COUNT_RIGHT_OFFSET at 17, the text ends 1 px right of the slot edge. It starts at
        // slot y + 9 and is drawn with a shadow.
        guiGraphics.text(font, count, countX, slot.y() + COUNT_Y_OFFSET, COUNT_COLOR, true);
    }

    /** Icon frame index for the current wall-clock second. */
    private static int cycleIndex(int size) {
        // A one-frame list always shows frame 0, without the modulo.
        if (size <= 1) {
            return 0;
        }

        // Frames advance once per wall-clock second and every slot reads the same clock, so icons
        // with equal frame counts change together. 3 frames at 7 s show frame 1.
        return (int) ((System.currentTimeMillis() / 1000L) % size);
    }

    private static boolean inside(int x, int y, int width, int height, double mouseX, double mouseY) {
        // Ranges are half-open: a rectangle at x 10 with width 16 covers 10 up to but not
        // including 26, so adjacent rectangles share no pixel.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
