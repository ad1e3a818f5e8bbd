// Stand-in for Minecraft's Style (not served by any registry): color, bold and italic of a text; unset fields inherit.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null);

    /** RGB color, or null when unset. */
    @Nullable private final Integer color;
    @Nullable private final Boolean bold;
    @Nullable private final Boolean italic;

    private Style(@Nullable Integer color, @Nullable Boolean bold, @Nullable Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    @Nullable
    public Integer getColor() {
        return this.color;
    }

    public boolean isBold() {
        return Boolean.TRUE.equals(this.bold);
    }

    public boolean isItalic() {
        return Boolean.TRUE.equals(this.italic);
    }

    @Nullable
    Boolean bold() {
        return this.bold;
    }

    @Nullable
    Boolean italic() {
        return this.italic;
    }

    public boolean isEmpty() {
        return this.equals(EMPTY);
    }

    public Style withColor(@Nullable ChatFormatting color) {
        return withColor(color == null ? null : color.getColor());
    }

    public Style withColor(@Nullable Integer rgb) {
        return new Style(rgb == null ? null : rgb & 0xFFFFFF, this.bold, this.italic);
    }

    public Style withBold(@Nullable Boolean bold) {
        return new Style(this.color, bold, this.italic);
    }

    public Style withItalic(@Nullable Boolean italic) {
        return new Style(this.color, this.bold, italic);
    }

    public Style applyFormat(ChatFormatting format) {
        // Every format sets only the color here; in Minecraft, BOLD, ITALIC and the other
        // non-color formats set their flag, and RESET gives back the empty style.
        return withColor(format);
    }

    /** This style's set fields over those of parent. */
    public Style applyTo(Style parent) {
        return new Style(this.color != null ? this.color : parent.color, this.bold != null ? this.bold : parent.bold,
                this.italic != null ? this.italic : parent.italic);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style other && Objects.equals(this.color, other.color) && Objects.equals(this.bold, other.bold)
                && Objects.equals(this.italic, other.italic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.color, this.bold, this.italic);
    }

    @Override
    public String toString() {
        return "Style{color=" + (this.color == null ? null : String.format("#%06X", this.color)) + ", bold=" + this.bold
                + ", italic=" + this.italic + "}";
    }
}
