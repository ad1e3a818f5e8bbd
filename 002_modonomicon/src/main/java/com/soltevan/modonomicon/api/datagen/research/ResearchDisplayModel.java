package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.research.data.ResearchDisplay;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

/**
 * Mutable builder for a research display. Every field may stay null, and for merge a null field
 * means "not set".
 */
public class ResearchDisplayModel {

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

    private ResearchDisplayModel() {
    }

    public static ResearchDisplayModel create() {
        return new ResearchDisplayModel();
    }

    /**
     * The existing model is copied so that an update applied to the result never changes the model
     * held elsewhere. An empty Optional gives a blank model.
     */
    static ResearchDisplayModel copyOrCreate(Optional<ResearchDisplayModel> existing) {
        return existing.map(ResearchDisplayModel::copy).orElseGet(ResearchDisplayModel::create);
    }

    /**
     * Shallow copy: the new model shares the same icon, component, group and action references.
     */
    public ResearchDisplayModel copy() {
        var copy = new ResearchDisplayModel();
        copy.icon = this.icon;
        copy.title = this.title;
        copy.description = this.description;
        copy.group = this.group;
        copy.action = this.action;
        return copy;
    }

    /**
     * Only the non-null fields of other overwrite this model, so a merge can never clear a field;
     * withX(null) is the way to clear one. Mutates and returns this.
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
        if (other.group != null) {
            this.group = other.group;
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

    /**
     * A null key clears the title rather than leaving it unchanged.
     */
    public ResearchDisplayModel withTitle(@Nullable String titleKey) {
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

    public ResearchDisplayModel withGroup(@Nullable Identifier group) {
        this.group = group;
        return this;
    }

    public ResearchDisplayModel withAction(@Nullable ResearchActionModel action) {
        this.action = action;
        return this;
    }

    /**
     * A null icon or action becomes null in the display. The group is passed through even when it
     * is null.
     */
    public ResearchDisplay toResearchDisplay() {
        return ResearchDisplay.of(this.icon != null ? this.icon.toBookIcon() : null, this.title, this.description)
                .withGroup(this.group)
                .withAction(this.action != null ? this.action.toResearchAction() : null);
    }
}
