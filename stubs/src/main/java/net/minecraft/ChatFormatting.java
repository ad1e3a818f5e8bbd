// Stand-in for Minecraft's ChatFormatting (not served by any registry): the text colors the code uses, by name and RGB value.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public enum ChatFormatting {
    DARK_GREEN("dark_green", 0x00AA00),
    DARK_AQUA("dark_aqua", 0x00AAAA),
    GOLD("gold", 0xFFAA00),
    AQUA("aqua", 0x55FFFF),
    YELLOW("yellow", 0xFFFF55),
    GRAY("gray", 0xAAAAAA),
    DARK_GRAY("dark_gray", 0x555555),
    GREEN("green", 0x55FF55),
    RED("red", 0xFF5555);

    private final String name;
    private final int color;

    ChatFormatting(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return this.name;
    }

    public Integer getColor() {
        return this.color;
    }

    @Nullable
    public static ChatFormatting getByName(@Nullable String name) {
        for (ChatFormatting format : values()) {
            if (format.name.equals(name)) {
                return format;
            }
        }
        return null;
    }
}
