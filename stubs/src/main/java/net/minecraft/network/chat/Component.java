// Stand-in for Minecraft's Component (not served by any registry): plain text, literal or translated through Language, with a style and appended parts.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The whole text: this part (translated and formatted) followed by the appended parts. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    /** A mutable copy with the same text, style and appended parts. */
    MutableComponent copy();

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, null, new Object[0]);
    }

    /** Arguments fill %s / %1$s in the translation; components are inserted as their text. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, null, args);
    }

    /** Like translatable, with the text used when the language has no entry for key. */
    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return new MutableComponent(null, key, fallback, args);
    }
}
