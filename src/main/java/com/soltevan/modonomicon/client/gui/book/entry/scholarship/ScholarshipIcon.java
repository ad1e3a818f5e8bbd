/*
 * Holds an item stack or a book icon, plus an optional badge texture, and draws them at a screen
 * position. Each factory sets only one of the two sources. render prefers the stack if both are
 * set, and draws only the badge if neither is.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.book.BookIcon;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The displayed icon of a scholarship row: an item stack or a book icon, plus an
 * optional badge overlay.
 */
public record ScholarshipIcon(
        @Nullable ItemStack stack,
        @Nullable BookIcon bookIcon,
        @Nullable Identifier badge) {

    public static ScholarshipIcon of(ItemStack stack) {
        // A stack larger than one is copied down to a count of 1, so itemDecorations draws no
        // quantity number; a stack of 16, for example, becomes a single item. A stack of 1 or less
        // is kept as is, without a copy.
        return new ScholarshipIcon(stack.getCount() > 1 ? stack.copyWithCount(1) : stack, null, null);
    }

    public static ScholarshipIcon of(BookIcon bookIcon) {
        return new ScholarshipIcon(null, bookIcon, null);
    }

    public ScholarshipIcon withBadge(@Nullable Identifier badge) {
        // Returns a new record, leaving the original icon and its badge unchanged.
        return new ScholarshipIcon(this.stack, this.bookIcon, badge);
    }

    public void render(GuiGraphicsExtractor guiGraphics, Font font, int x, int y) {
        if (this.stack != null) {
            guiGraphics.item(this.stack, x, y);
            guiGraphics.itemDecorations(font, this.stack, x, y);
        } else if (this.bookIcon != null) {
            this.bookIcon.render(guiGraphics, x, y);
        }

        if (this.badge != null) {
            // With size 8 and offset 8, the badge covers (x+8, y+8) to (x+16, y+16), the
            // bottom-right quarter of a 16x16 icon. Because region and texture sizes are both 8,
            // the whole badge texture is sampled once.
            var offset = ScholarshipIcons.BADGE_OFFSET;
            var size = ScholarshipIcons.BADGE_SIZE;
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.badge,
                    x + offset, y + offset,
                    0.0F, 0.0F, size, size, size, size, size, size);
        }
    }

    @Nullable
    public ItemStack stack() {
        return this.stack;
    }

    @Nullable
    public BookIcon bookIcon() {
        return this.bookIcon;
    }

    @Nullable
    public Identifier badge() {
        return this.badge;
    }
}
