/*
 * Collects the settings of one research group on a mutable builder whose setters return this, then
 * turns them into a ResearchGroupDefinition. The constructor fills defaults derived from the id,
 * so create followed by toDefinition already gives a complete group. Setters overwrite those
 * defaults, while trigger types accumulate across calls.
 */
package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.research.data.ResearchGroupDefinition;
import com.soltevan.modonomicon.research.data.ResearchGroups;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public class ResearchGroupModel {
    private final Identifier id;

    @Nullable
    private Identifier icon;

    @Nullable
    private Component title;

    @Nullable
    private Component description;

    /**
     * Stays at the int default of 0 unless withSortOrder is called.
     */
    private int sortOrder;

    /**
     * Grows on every trigger call and is never cleared, so repeated or duplicate ids all stay, in
     * insertion order.
     */
    private final List<Identifier> triggerTypes = new ArrayList<>();

    protected ResearchGroupModel(Identifier id) {
        this.id = id;
        // Title defaults to the group's translation key, and description to that same key with
        // ".description" appended.
        this.title = Component.translatable(ResearchGroups.translationKey(id));
        this.description = Component.translatable(ResearchGroups.translationKey(id) + ".description");
        this.icon = ResearchGroups.RESEARCH_ICON;
    }

    public static ResearchGroupModel create(Identifier id) {
        return new ResearchGroupModel(id);
    }

    public ResearchGroupModel withIcon(Identifier icon) {
        this.icon = icon;
        return this;
    }

    public ResearchGroupModel withTitle(String titleKey) {
        this.title = Component.translatable(titleKey);
        return this;
    }

    public ResearchGroupModel withTitle(Component title) {
        this.title = title;
        return this;
    }

    /**
     * A null key clears the description, which toDefinition then writes as an empty Optional.
     */
    public ResearchGroupModel withDescription(@Nullable String descriptionKey) {
        this.description = descriptionKey != null ? Component.translatable(descriptionKey) : null;
        return this;
    }

    public ResearchGroupModel withDescription(@Nullable Component description) {
        this.description = description;
        return this;
    }

    /**
     * Sets the sort order of the group.
     */
    public ResearchGroupModel withSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * Adds the given trigger types to this group.
     */
    public ResearchGroupModel withTriggerTypes(TriggerType<?, ?>... triggerTypes) {
        for (TriggerType<?, ?> triggerType : triggerTypes) {
            this.triggerTypes.add(triggerType.id());
        }
        return this;
    }

    /**
     * Adds the given trigger type ids to this group.
     */
    public ResearchGroupModel withTriggerTypeIds(Identifier... triggerTypeIds) {
        // List.of throws NullPointerException if any id is null, so in that case nothing from this
        // call is added.
        this.triggerTypes.addAll(List.of(triggerTypeIds));
        return this;
    }

    public Identifier id() {
        return this.id;
    }

    public ResearchGroupDefinition toDefinition() {
        // The trigger list is copied with List.copyOf, so later builder calls do not change a
        // definition that was already produced.
        return new ResearchGroupDefinition(
                this.id,
                this.icon,
                this.title,
                Optional.ofNullable(this.description),
                this.sortOrder,
                List.copyOf(this.triggerTypes));
    }
}
