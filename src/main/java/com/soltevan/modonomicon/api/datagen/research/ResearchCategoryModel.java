/*
 * Describes one research category for data generation. create fills in a translatable title and
 * description taken from the category's translation key, plus a default icon. The with* methods
 * then change single fields and return the same instance so calls can chain. toDefinition turns
 * the current state into a ResearchCategoryDefinition. Trigger type ids add up across calls
 * instead of replacing each other.
 */
package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.research.data.ResearchCategories;
import com.soltevan.modonomicon.research.data.ResearchCategoryDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public class ResearchCategoryModel {
    private final Identifier id;
    private @Nullable Identifier icon;
    private @Nullable Component title;
    private @Nullable Component description;
    /**
     * Stays 0 unless withSortOrder is called.
     */
    private int sortOrder;
    private final List<Identifier> triggerTypes = new ArrayList<>();

    private ResearchCategoryModel(Identifier id) {
        this.id = id;
    }

    public static ResearchCategoryModel create(Identifier id) {
        ResearchCategoryModel model = new ResearchCategoryModel(id);
        model.title = Component.translatable(ResearchCategories.translationKey(id));
        // The description key is the title key with ".description" added, so both defaults share
        // one base key.
        model.description = Component.translatable(ResearchCategories.translationKey(id) + ".description");
        model.icon = ResearchCategories.RESEARCH_ICON;
        return model;
    }

    public ResearchCategoryModel withIcon(Identifier icon) {
        this.icon = icon;
        return this;
    }

    public ResearchCategoryModel withTitle(String titleKey) {
        this.title = Component.translatable(titleKey);
        return this;
    }

    public ResearchCategoryModel withTitle(Component title) {
        this.title = title;
        return this;
    }

    /**
     * Passing null removes the default description, and toDefinition then writes it as an empty
     * Optional.
     */
    public ResearchCategoryModel withDescription(@Nullable String descriptionKey) {
        this.description = descriptionKey != null ? Component.translatable(descriptionKey) : null;
        return this;
    }

    public ResearchCategoryModel withDescription(@Nullable Component description) {
        this.description = description;
        return this;
    }

    public ResearchCategoryModel withSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * Adds to the ids already present rather than replacing them, and duplicates are kept, so
     * calling this twice with the same type lists it twice.
     */
    public ResearchCategoryModel withTriggerTypes(TriggerType<?, ?>... triggerTypes) {
        for (TriggerType<?, ?> triggerType : triggerTypes) {
            this.triggerTypes.add(triggerType.id());
        }
        return this;
    }

    public ResearchCategoryModel withTriggerTypeIds(Identifier... triggerTypeIds) {
        // List.of throws on a null element, so the array must not contain null ids.
        this.triggerTypes.addAll(List.of(triggerTypeIds));
        return this;
    }

    public Identifier id() {
        return this.id;
    }

    public ResearchCategoryDefinition toDefinition() {
        return new ResearchCategoryDefinition(
                this.id,
                this.icon,
                this.title,
                Optional.ofNullable(this.description),
                this.sortOrder,
                List.copyOf(this.triggerTypes));
    }
}
