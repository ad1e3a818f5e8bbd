// Stand-in for Minecraft's GuiGraphicsExtractor (not served by any registry): headless drawing; every text drawn is printed as a line (tooltip lines indented), fills, items and textures draw nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import java.util.List;

public class GuiGraphicsExtractor {
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        System.out.println(text);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        this.text(font, text.getString(), x, y, color, shadow);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void item(ItemStack stack, int x, int y) {
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    /** The tooltip shown at x, y once the frame is drawn; headless its lines are printed, indented. */
    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        for (Component line : lines) {
            System.out.println("  " + line.getString());
        }
    }

    /** Starts a new layer drawn above everything before it. */
    public void nextStratum() {
    }
}
