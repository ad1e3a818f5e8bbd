// Stand-in for Minecraft's SpriteIconButton (not served by any registry): a button showing a sprite; headless it is printed by its label like any button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class SpriteIconButton extends Button {
    protected SpriteIconButton(int width, int height, Component message, OnPress onPress) {
        super(width, height, message, onPress);
    }

    public static Builder builder(Component message, OnPress onPress, boolean iconOnly) {
        return new Builder(message, onPress);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int width = DEFAULT_WIDTH;
        private int height = DEFAULT_HEIGHT;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Sprites are not drawn headless. */
        public Builder sprite(Identifier sprite, int spriteWidth, int spriteHeight) {
            return this;
        }

        public Builder narration(CreateNarration narration) {
            return this;
        }

        public SpriteIconButton build() {
            return new SpriteIconButton(this.width, this.height, this.message, this.onPress);
        }
    }
}
