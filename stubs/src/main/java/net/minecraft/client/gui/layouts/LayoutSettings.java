// Stand-in for Minecraft's LayoutSettings (not served by any registry): how a layout aligns its cells; positions do not matter headless.
package net.minecraft.client.gui.layouts;

public class LayoutSettings {
    public LayoutSettings alignHorizontallyCenter() {
        return this;
    }
}
