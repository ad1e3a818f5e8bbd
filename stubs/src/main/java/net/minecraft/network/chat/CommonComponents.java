// Stand-in for Minecraft's CommonComponents (not served by any registry): shared button texts.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component GUI_OK = Component.translatableWithFallback("gui.ok", "OK");

    private CommonComponents() {
    }
}
