/*
 * Immutable icon for a requirement row that draws either an item stack or a book icon, plus an
 * optional badge texture over its lower-right corner. The factories set exactly one of stack or
 * book icon; render checks the stack first, so if both were set only the stack would be drawn.
 */
package com.soltevan.modonomicon.client.gui.book.entry.requirement;

import com.soltevan.modonomicon.book.BookIcon;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A row icon: normally a stack (rendered like a slot), optionally with a small badge overlay. It can also render a
 * book-provided {@link BookIcon}.
 */
public record RequirementIcon(@Nullable ItemStack stack, @Nullable BookIcon bookIcon, @Nullable Identifier badge) {

    /**
     * Copying to count one keeps itemDecorations in render from drawing a count number, so a
     * 16-item stack shows as a single item.
     */
    public static RequirementIcon of(ItemStack stack) {
        // use a single-item copy for stacks larger than one
        return new RequirementIcon(stack.getCount() > 1 ? stack.copyWithCount(1) : stack, null, null);
    }

    public static RequirementIcon of(BookIcon icon) {
        return new RequirementIcon(null, icon, null);
    }

    /**
     * Returns a new icon with the same stack or book icon; passing null removes the badge.
     */
    public RequirementIcon withBadge(@Nullable Identifier badge) {
        return new RequirementIcon(this.stack, this.bookIcon, badge);
    }

    public void render(GuiGraphicsExtractor guiGraphics, Font font, int x, int y) {
        // Stack icons also get the slot decorations (such as a durability bar) drawn over the
        // item.
        if (this.stack != null) {
            guiGraphics.item(this.stack, x, y);
            guiGraphics.itemDecorations(font, this.stack, x, y);
        } else if (this.bookIcon != null) {
            this.bookIcon.render(guiGraphics, x, y);
        }
        if (this.badge != null) {
            // draw the badge as an 8px overlay on the 16px icon's bottom-right corner
            int badgeOffset = ResearchIcons.BADGE_OFFSET;
            int badgeSize = ResearchIcons.BADGE_SIZE;
            // Every size argument is badgeSize, so the whole badge texture is treated as 8 by 8
            // pixels and drawn at that size.
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.badge, x + badgeOffset, y + badgeOffset, 0.0F, 0.0F, badgeSize, badgeSize, badgeSize, badgeSize, badgeSize, badgeSize);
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
