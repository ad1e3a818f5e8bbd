// Stand-in for Minecraft's MultiLineTextWidget (not served by any registry): a text block; headless its whole text is printed unwrapped.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class MultiLineTextWidget extends AbstractWidget {
    public MultiLineTextWidget(Component message, Font font) {
        super(font.width(message), font.lineHeight, message);
    }

    public MultiLineTextWidget setMaxWidth(int maxWidth) {
        this.width = Math.min(this.width, maxWidth);
        return this;
    }

    /** Lines are not laid out headless, so centring changes nothing. */
    public MultiLineTextWidget setCentered(boolean centered) {
        return this;
    }
}
