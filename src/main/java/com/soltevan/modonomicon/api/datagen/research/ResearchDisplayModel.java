/*
 * Collects the optional display settings of a research entry on one mutable instance and turns
 * them into a ResearchDisplay. Each with-method sets one nullable field and returns this, so calls
 * chain in any order and a later call overwrites an earlier one. copyOrCreate and merge let a
 * model act as a base that others refine, and toResearchDisplay is the final step.
 */
package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.research.data.ResearchDisplay;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

public class ResearchDisplayModel {
    /**
     * A null in any of these fields means unset: merge skips it and toResearchDisplay passes null
     * on.
     */
    @Nullable
    private BookIconModel icon;

    @Nullable
    private Component title;

    @Nullable
    private Component description;

    @Nullable
    private Identifier group;

    @Nullable
    private ResearchActionModel action;

    @Nullable
    private ScholarshipTooltipModel tooltip;

    private ResearchDisplayModel() {
    }

    public static ResearchDisplayModel create() {
        return new ResearchDisplayModel();
    }

    /**
     * With a value present the result is a copy, so the existing model is not changed by later
     * calls; otherwise a new empty model is returned.
     */
    static ResearchDisplayModel copyOrCreate(final Optional<ResearchDisplayModel> existing) {
        return existing.map(ResearchDisplayModel::copy).orElseGet(ResearchDisplayModel::create);
    }

    /**
     * Shallow copy: both models share the same icon, action and tooltip objects, so adding lines
     * to a shared ScholarshipTooltipModel later shows through both.
     */
    public ResearchDisplayModel copy() {
        final ResearchDisplayModel copy = new ResearchDisplayModel();
        copy.icon = this.icon;
        copy.title = this.title;
        copy.description = this.description;
        copy.group = this.group;
        copy.action = this.action;
        copy.tooltip = this.tooltip;
        return copy;
    }

    /**
     * Overlays other onto this model in place; only non-null fields of other win, so merging can
     * set values but never clear one. For example, merging a model holding only a title into one
     * with icon and title keeps the icon and takes the new title.
     */
    public ResearchDisplayModel merge(final ResearchDisplayModel other) {
        if (other.icon != null) {
            this.icon = other.icon;
        }
        if (other.title != null) {
            this.title = other.title;
        }
        if (other.description != null) {
            this.description = other.description;
        }
        if (other.group != null) {
            this.group = other.group;
        }
        if (other.action != null) {
            this.action = other.action;
        }
        if (other.tooltip != null) {
            this.tooltip = other.tooltip;
        }
        return this;
    }

    public ResearchDisplayModel withIcon(final BookIconModel icon) {
        this.icon = icon;
        return this;
    }

    public ResearchDisplayModel withIcon(final ItemLike item) {
        return this.withIcon(BookIconModel.create(item));
    }

    public ResearchDisplayModel withIcon(final ItemStackTemplate stack) {
        return this.withIcon(BookIconModel.create(stack));
    }

    public ResearchDisplayModel withIcon(final Identifier texture) {
        return this.withIcon(BookIconModel.create(texture));
    }

    public ResearchDisplayModel withIcon(final Identifier texture, final int width, final int height) {
        return this.withIcon(BookIconModel.create(texture, width, height));
    }

    /**
     * A null key clears the title; a non-null key becomes a translatable component rather than
     * literal text.
     */
    public ResearchDisplayModel withTitle(@Nullable final String titleKey) {
        this.title = titleKey != null ? Component.translatable(titleKey) : null;
        return this;
    }

    public ResearchDisplayModel withTitle(@Nullable final Component title) {
        this.title = title;
        return this;
    }

    public ResearchDisplayModel withDescription(@Nullable final String descriptionKey) {
        this.description = descriptionKey != null ? Component.translatable(descriptionKey) : null;
        return this;
    }

    public ResearchDisplayModel withDescription(@Nullable final Component description) {
        this.description = description;
        return this;
    }

    public ResearchDisplayModel withGroup(@Nullable final Identifier group) {
        this.group = group;
        return this;
    }

    /**
     * Writes the same group field as withGroup, so whichever of the two runs last decides the
     * group.
     */
    public ResearchDisplayModel withCategory(@Nullable final Identifier category) {
        this.group = category;
        return this;
    }

    public ResearchDisplayModel withAction(@Nullable final ResearchActionModel action) {
        this.action = action;
        return this;
    }

    public ResearchDisplayModel withTooltip(@Nullable final ScholarshipTooltipModel tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    /**
     * Each nested model is converted only when set, otherwise null is passed; the group is handed
     * over as is.
     */
    public ResearchDisplay toResearchDisplay() {
        return ResearchDisplay.of(
                        this.icon != null ? this.icon.toBookIcon() : null,
                        this.title,
                        this.description)
                .withGroup(this.group)
                .withAction(this.action != null ? this.action.toResearchAction() : null)
                .withTooltip(this.tooltip != null ? this.tooltip.toScholarshipTooltip() : null);
    }
}
