// Stand-in for Minecraft's Font (not served by any registry): text measuring for the headless client, 6 pixels per character and 9 per line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }

    public int width(Component text) {
        return this.width(text.getString());
    }
}
