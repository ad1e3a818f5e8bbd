// Stand-in for Minecraft's HeaderAndFooterLayout (not served by any registry): a screen's header, contents and footer, visited top to bottom.
package net.minecraft.client.gui.layouts;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

public class HeaderAndFooterLayout implements LayoutElement {
    private final LinearLayout header = LinearLayout.vertical();
    private final LinearLayout contents = LinearLayout.vertical();
    private final LinearLayout footer = LinearLayout.horizontal();

    public HeaderAndFooterLayout(Screen screen) {
    }

    public StringWidget addTitleHeader(Component title, Font font) {
        return this.header.addChild(new StringWidget(title, font));
    }

    public <T extends LayoutElement> T addToContents(T child) {
        return this.contents.addChild(child);
    }

    public <T extends LayoutElement> T addToFooter(T child) {
        return this.footer.addChild(child);
    }

    /** Positions are not used headless, so there is nothing to arrange. */
    public void arrangeElements() {
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> consumer) {
        this.header.visitWidgets(consumer);
        this.contents.visitWidgets(consumer);
        this.footer.visitWidgets(consumer);
    }
}
