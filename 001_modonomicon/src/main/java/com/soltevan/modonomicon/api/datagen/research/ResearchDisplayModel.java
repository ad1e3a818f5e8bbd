/*
 * Holds the display settings for one research entry (icon, title, description, category and
 * action), where null means "not set". copy and copyOrCreate produce an instance that can be
 * changed without affecting the source. merge puts one model on top of another, field by field.
 * toResearchDisplay converts the nested icon and action models only when they are present, and
 * passes null for the rest.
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

    private @Nullable BookIconModel icon;
    private @Nullable Component title;
    private @Nullable Component description;
    private @Nullable Identifier category;
    private @Nullable ResearchActionModel action;

    private ResearchDisplayModel() {
    }

    public static ResearchDisplayModel create() {
        return new ResearchDisplayModel();
    }

    /**
     * Given an existing model, returns a copy so that later merges or with* calls on the result
     * leave the original alone; otherwise returns an empty model.
     */
    static ResearchDisplayModel copyOrCreate(Optional<ResearchDisplayModel> existing) {
        return existing.map(ResearchDisplayModel::copy).orElseGet(ResearchDisplayModel::create);
    }

    /**
     * A shallow copy: the icon, action and component objects are shared with the source, and only
     * the fields of this holder are independent.
     */
    public ResearchDisplayModel copy() {
        ResearchDisplayModel copy = new ResearchDisplayModel();
        copy.icon = this.icon;
        copy.title = this.title;
        copy.description = this.description;
        copy.category = this.category;
        copy.action = this.action;
        return copy;
    }

    /**
     * Fields that are non-null in other overwrite this one; null fields in other leave this one's
     * values in place. So if this has a title and an icon, and other has only a category, all
     * three are set afterwards. Because null means "keep", a merge can never clear a field. The
     * method changes and returns this rather than a new instance.
     */
    public ResearchDisplayModel merge(ResearchDisplayModel other) {
        if (other.icon != null) {
            this.icon = other.icon;
        }
        if (other.title != null) {
            this.title = other.title;
        }
        if (other.description != null) {
            this.description = other.description;
        }
        if (other.category != null) {
            this.category = other.category;
        }
        if (other.action != null) {
            this.action = other.action;
        }
        return this;
    }

    public ResearchDisplayModel withIcon(BookIconModel icon) {
        this.icon = icon;
        return this;
    }

    /**
     * The ItemLike, ItemStackTemplate and texture overloads all wrap their argument in a
     * BookIconModel and delegate to the overload above.
     */
    public ResearchDisplayModel withIcon(ItemLike item) {
        return this.withIcon(BookIconModel.create(item));
    }

    public ResearchDisplayModel withIcon(ItemStackTemplate stack) {
        return this.withIcon(BookIconModel.create(stack));
    }

    public ResearchDisplayModel withIcon(Identifier texture) {
        return this.withIcon(BookIconModel.create(texture));
    }

    public ResearchDisplayModel withIcon(Identifier texture, int width, int height) {
        return this.withIcon(BookIconModel.create(texture, width, height));
    }

    public ResearchDisplayModel withTitle(@Nullable String titleKey) {
        // A null key clears the title here, unlike merge, where null keeps the old value.
        this.title = titleKey != null ? Component.translatable(titleKey) : null;
        return this;
    }

    public ResearchDisplayModel withTitle(@Nullable Component title) {
        this.title = title;
        return this;
    }

    public ResearchDisplayModel withDescription(@Nullable String descriptionKey) {
        this.description = descriptionKey != null ? Component.translatable(descriptionKey) : null;
        return this;
    }

    public ResearchDisplayModel withDescription(@Nullable Component description) {
        this.description = description;
        return this;
    }

    public ResearchDisplayModel withCategory(@Nullable Identifier category) {
        this.category = category;
        return this;
    }

    public ResearchDisplayModel withAction(@Nullable ResearchActionModel action) {
        this.action = action;
        return this;
    }

    public ResearchDisplay toResearchDisplay() {
        // The icon and action are converted only when set; null is passed through otherwise, along
        // with the possibly null title, description and category.
        return ResearchDisplay.of(this.icon != null ? this.icon.toBookIcon() : null, this.title, this.description)
                .withCategory(this.category)
                .withAction(this.action != null ? this.action.toResearchAction() : null);
    }
}
