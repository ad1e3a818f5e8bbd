package com.soltevan.modonomicon.book.entries;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * The side of the book an entry tab sticks out of.
 */
public enum EntryTabSide implements StringRepresentable {
    LEFT, RIGHT;

    public static final Codec<EntryTabSide> CODEC = StringRepresentable.fromEnum(EntryTabSide::values);

    @Override
    public String getSerializedName() {
        return this.name().toLowerCase(java.util.Locale.ROOT);
    }
}
