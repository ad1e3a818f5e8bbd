/*
 * Defines the five built-in research category ids and builds their definitions. The display name,
 * description and icon of each category are derived from one id or name using fixed key and path
 * schemes. builtins() builds a new immutable list on each call. Each entry's sort order and list
 * of trigger type ids is set in that list.
 */
package com.soltevan.modonomicon.research.data;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.registry.TriggerTypeRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

public final class ResearchCategories {
    public static final Identifier RESEARCH = Modonomicon.loc("research");
    public static final Identifier ITEMS = Modonomicon.loc("items");
    public static final Identifier KNOWLEDGE = Modonomicon.loc("knowledge");
    public static final Identifier PROGRESS = Modonomicon.loc("progress");
    public static final Identifier REWARDS = Modonomicon.loc("rewards");

    /**
     * Reuses the icon path scheme from icon(), so it resolves to the same icon as the RESEARCH
     * category's definition.
     */
    public static final Identifier RESEARCH_ICON = icon("research");

    private static final String TRANSLATION_PREFIX = "research_category";

    private ResearchCategories() {
    }

    /**
     * Minecraft's description-id helper joins the prefix with the id's namespace and path, so each
     * category id gets its own key under "research_category".
     */
    public static String translationKey(final Identifier categoryId) {
        return Util.makeDescriptionId(TRANSLATION_PREFIX, categoryId);
    }

    /**
     * Sort orders run 0, 10, 20, 30, 100. RESEARCH, PROGRESS and REWARDS pass no trigger types, so
     * their lists are empty.
     */
    public static List<ResearchCategoryDefinition> builtins() {
        return List.of(
                builtin(RESEARCH, "research", 0),
                builtin(ITEMS, "items", 10,
                        TriggerTypeRegistry.ITEM_CRAFTED.id(),
                        TriggerTypeRegistry.ITEM_ACQUIRED.id()),
                builtin(KNOWLEDGE, "knowledge", 20,
                        TriggerTypeRegistry.ENTRY_VIEWED_ONCE.id(),
                        TriggerTypeRegistry.ADVANCEMENT.id(),
                        TriggerTypeRegistry.ITEM_USED.id()),
                builtin(PROGRESS, "progress", 30),
                builtin(REWARDS, "rewards", 100)
        );
    }

    /**
     * The description key is the title key plus ".description". Both are always present, so
     * builtins never carry an empty description. The varargs trigger types become an immutable
     * list.
     */
    private static ResearchCategoryDefinition builtin(final Identifier id, final String iconName, final int sortOrder, final Identifier... triggerTypes) {
        return new ResearchCategoryDefinition(
                id,
                icon(iconName),
                Component.translatable(translationKey(id)),
                Optional.of(Component.translatable(translationKey(id) + ".description")),
                sortOrder,
                List.of(triggerTypes)
        );
    }

    /**
     * The namespace is fixed to "modonomicon" rather than taken from Modonomicon.loc. For example,
     * "items" resolves to modonomicon:modonomicon/requirement_categories/items.
     */
    private static Identifier icon(final String name) {
        return Identifier.fromNamespaceAndPath("modonomicon", "modonomicon/requirement_categories/" + name);
    }
}
