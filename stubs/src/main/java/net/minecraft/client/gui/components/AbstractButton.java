// Stand-in for Minecraft's AbstractButton (not served by any registry): a widget the player presses; the host presses it through onPress().
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int width, int height, Component message) {
        super(width, height, message);
    }

    public abstract void onPress();
}
