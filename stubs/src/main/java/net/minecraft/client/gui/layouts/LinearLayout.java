// Stand-in for Minecraft's LinearLayout (not served by any registry): widgets in a row or a column, visited in the order added.
package net.minecraft.client.gui.layouts;

import net.minecraft.client.gui.components.AbstractWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Unlike Minecraft's LinearLayout, this keeps no orientation or spacing: vertical() equals
 * horizontal(), and spacing() ignores its argument.
 */
public class LinearLayout implements LayoutElement {
    private final List<LayoutElement> children = new ArrayList<>();
    private final LayoutSettings defaultCellSettings = new LayoutSettings();

    public static LinearLayout vertical() {
        return new LinearLayout();
    }

    public static LinearLayout horizontal() {
        return new LinearLayout();
    }

    public LinearLayout spacing(int spacing) {
        return this;
    }

    public LayoutSettings defaultCellSetting() {
        return this.defaultCellSettings;
    }

    public <T extends LayoutElement> T addChild(T child) {
        this.children.add(child);
        return child;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> consumer) {
        for (LayoutElement child : this.children) {
            child.visitWidgets(consumer);
        }
    }
}
