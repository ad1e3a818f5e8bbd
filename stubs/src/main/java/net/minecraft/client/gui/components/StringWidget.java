// Stand-in for Minecraft's StringWidget (not served by any registry): one line of text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
    public StringWidget(Component message, Font font) {
        super(font.width(message), font.lineHeight, message);
    }
}
