// Stand-in for Minecraft's Button (not served by any registry): a labelled button, printed as "[label]"; the host presses it through onPress().
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

import java.util.function.Supplier;

public class Button extends AbstractButton {
    public static final int DEFAULT_WIDTH = 150;
    public static final int DEFAULT_HEIGHT = 20;

    private final OnPress onPress;

    protected Button(int width, int height, Component message, OnPress onPress) {
        super(width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void onPress() {
        this.onPress.onPress(this);
    }

    @Override
    protected String text() {
        return "[" + super.text() + "]";
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    /** Builds the narration from the default one; nothing is narrated headless. */
    @FunctionalInterface
    public interface CreateNarration {
        Component createNarrationMessage(Supplier<Component> defaultNarration);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int width = DEFAULT_WIDTH;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Button build() {
            // Every built button is DEFAULT_HEIGHT tall, because this builder has no size or
            // bounds setter, unlike Minecraft's Button.Builder, which offers size(width, height)
            // and bounds.
            return new Button(this.width, DEFAULT_HEIGHT, this.message, this.onPress);
        }
    }
}
