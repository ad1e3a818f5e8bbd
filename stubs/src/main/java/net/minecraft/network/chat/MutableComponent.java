// Stand-in for Minecraft's MutableComponent (not served by any registry): the one Component kind here, a literal or translated text with style and appended parts.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class MutableComponent implements Component {
    @Nullable final String text;
    @Nullable final String key;
    @Nullable final String fallback;
    final Object[] args;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(@Nullable String text, @Nullable String key, @Nullable String fallback, Object[] args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    /** The given style's set fields replace those of this style. */
    public MutableComponent withStyle(Style style) {
        return setStyle(style.applyTo(this.style));
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return setStyle(this.style.applyFormat(format));
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            withStyle(format);
        }
        return this;
    }

    @Override
    public Style getStyle() {
        return this.style;
    }

    @Override
    public List<Component> getSiblings() {
        return Collections.unmodifiableList(this.siblings);
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(this.text, this.key, this.fallback, this.args.clone());
        copy.style = this.style;
        copy.siblings.addAll(this.siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(this.text != null ? this.text : translated());
        for (Component sibling : this.siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    /** Fills %s (next argument), %N$s (argument N) and %% in the language's text for key. */
    private String translated() {
        String format = Language.getInstance().getOrDefault(this.key, this.fallback != null ? this.fallback : this.key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c != '%' || i + 1 >= format.length()) {
                out.append(c);
                continue;
            }
            int j = i + 1;
            while (j < format.length() && Character.isDigit(format.charAt(j))) {
                j++;
            }
            int index;
            if (j > i + 1 && j < format.length() && format.charAt(j) == '$') {
                index = Integer.parseInt(format.substring(i + 1, j)) - 1;
                j++;
            } else {
                j = i + 1;
                index = -1;
            }
            if (j >= format.length() || !Character.isLetter(format.charAt(j)) && format.charAt(j) != '%') {
                out.append(c);
                continue;
            }
            if (format.charAt(j) == '%') {
                out.append('%');
            } else {
                // Any letter acts like s here, and a missing argument leaves just its placeholder
                // as written; Minecraft accepts only %s and %%, and on any other letter or a
                // missing argument it shows the whole format text unfilled.
                int argIndex = index >= 0 ? index : next++;
                if (argIndex >= 0 && argIndex < this.args.length) {
                    Object arg = this.args[argIndex];
                    out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
                } else {
                    out.append(format, i, j + 1);
                }
            }
            i = j;
        }
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && Objects.equals(this.text, other.text) && Objects.equals(this.key, other.key)
                && Objects.equals(this.fallback, other.fallback) && Arrays.equals(this.args, other.args)
                && this.style.equals(other.style) && this.siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.text, this.key, this.fallback, Arrays.hashCode(this.args), this.style, this.siblings);
    }

    /** The plain text, as a headless host shows it. */
    @Override
    public String toString() {
        return getString();
    }
}
