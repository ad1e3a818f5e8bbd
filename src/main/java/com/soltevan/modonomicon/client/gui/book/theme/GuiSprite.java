package com.soltevan.modonomicon.client.gui.book.theme;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/**
 * A whole texture drawn at a fixed size, e.g. an entry background or a group icon.
 */
public record GuiSprite(Identifier texture, int width, int height) {

    /**
     * Draws the sprite untinted with its top left corner at x, y.
     */
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int x, int y) {
        this.extractRenderState(guiGraphics, x, y, 0xFFFFFFFF);
    }

    /**
     * Draws the sprite with its top left corner at x, y; color is the ARGB tint.
     */
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int x, int y, int color) {
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.texture, x, y, 0.0F, 0.0F, this.width, this.height,
                this.width, this.height, this.width, this.height);
    }

    /**
     * Draws the whole texture stretched to width x height, untinted.
     */
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int x, int y, int width, int height) {
        this.extractRenderState(guiGraphics, x, y, width, height, 0xFFFFFFFF);
    }

    /**
     * Draws the whole texture stretched to width x height; color is the ARGB tint.
     */
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int x, int y, int width, int height, int color) {
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.texture, x, y, 0.0F, 0.0F, width, height,
                this.width, this.height, this.width, this.height);
    }
}
