// Stand-in for Minecraft's TitleScreen (not served by any registry): the main menu the client starts at; headless it draws nothing.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.translatable("narrator.screen.title"));
    }
}
