package com.soltevan.modonomicon.book;

import net.minecraft.util.StringRepresentable;

/**
 * Where an entry with research shows its requirements, as the datagen models name it; written to
 * the entry JSON under "requirements_display" and read back as {@link ScholarshipDisplay}.
 */
public enum RequirementsDisplay implements StringRepresentable {
    NONE, FIRST_PAGE, TRAILING_PAGE;

    @Override
    public String getSerializedName() {
        return this.name().toLowerCase(java.util.Locale.ROOT);
    }
}
