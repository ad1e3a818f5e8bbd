package com.soltevan.modonomicon.book;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * Where an entry with research shows its scholarship block: nowhere, at the bottom of the first
 * page, or on an extra page after all pages and tabs. Same names as {@link RequirementsDisplay}.
 */
public enum ScholarshipDisplay implements StringRepresentable {
    NONE, FIRST_PAGE, TRAILING_PAGE;

    public static final Codec<ScholarshipDisplay> CODEC = StringRepresentable.fromEnum(ScholarshipDisplay::values);

    @Override
    public String getSerializedName() {
        return this.name().toLowerCase(java.util.Locale.ROOT);
    }
}
