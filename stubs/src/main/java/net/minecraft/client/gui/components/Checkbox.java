// Stand-in for Minecraft's Checkbox (not served by any registry): a toggle printed as "[x] label" or "[ ] label"; the host toggles it through onPress().
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Each onPress() flips the state and passes the new value to the change callback, and the box
 * prints as "[x] " or "[ ] " before the label, where Minecraft draws a checkbox sprite.
 */
public class Checkbox extends AbstractButton {
    private boolean selected;
    private final OnValueChange onValueChange;

    private Checkbox(Component message, Font font, boolean selected, OnValueChange onValueChange) {
        super(font.width(message) + 24, 20, message);
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() {
        return this.selected;
    }

    @Override
    public void onPress() {
        this.selected = !this.selected;
        this.onValueChange.onValueChange(this, this.selected);
    }

    @Override
    protected String text() {
        return (this.selected ? "[x] " : "[ ] ") + super.text();
    }

    @FunctionalInterface
    public interface OnValueChange {
        void onValueChange(Checkbox checkbox, boolean value);
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private boolean selected;
        private OnValueChange onValueChange = (checkbox, value) -> {
        };

        private Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(this.message, this.font, this.selected, this.onValueChange);
        }
    }
}
