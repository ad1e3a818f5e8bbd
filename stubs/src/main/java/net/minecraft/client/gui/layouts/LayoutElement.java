// Stand-in for Minecraft's LayoutElement (not served by any registry): a widget or a layout of widgets.
package net.minecraft.client.gui.layouts;

import net.minecraft.client.gui.components.AbstractWidget;

import java.util.function.Consumer;

public interface LayoutElement {
    void visitWidgets(Consumer<AbstractWidget> consumer);
}
