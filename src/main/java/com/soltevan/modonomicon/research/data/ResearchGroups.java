/*
 * Defines the ids of five built-in research groups and builds their definitions. Each title and
 * description comes from a translation key made from the group id, and each icon comes from a
 * fixed texture path.
 */
package com.soltevan.modonomicon.research.data;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.registry.TriggerTypeRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

public final class ResearchGroups {
    /**
     * Group ids; builtins() pairs each with its icon name and sort order.
     */
    public static final Identifier RESEARCH = Modonomicon.loc("research");
    public static final Identifier ITEMS = Modonomicon.loc("items");
    public static final Identifier KNOWLEDGE = Modonomicon.loc("knowledge");
    public static final Identifier PROGRESS = Modonomicon.loc("progress");
    public static final Identifier EFFECTS = Modonomicon.loc("effects");

    public static final Identifier RESEARCH_ICON = icon("research");

    private static final String TRANSLATION_PREFIX = "research_group";

    private ResearchGroups() {
    }

    /**
     * Util.makeDescriptionId joins the prefix, namespace and path with dots and turns slashes in
     * the path into dots, so an id ns:a/b gives "research_group.ns.a.b".
     */
    public static String translationKey(Identifier groupId) {
        return Util.makeDescriptionId(TRANSLATION_PREFIX, groupId);
    }

    /**
     * Builds a new list on each call. The sort orders 0, 10, 20, 30 and 100 leave gaps between
     * groups, and research, progress and effects carry no trigger type hints.
     */
    public static List<ResearchGroupDefinition> builtins() {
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
                builtin(EFFECTS, "effects", 100)
        );
    }

    private static ResearchGroupDefinition builtin(Identifier id, String iconName, int sortOrder, Identifier... triggerTypes) {
        // Every built-in gets a description, keyed as the title key plus ".description".
        return new ResearchGroupDefinition(id, icon(iconName), Component.translatable(translationKey(id)), Optional.of(Component.translatable(translationKey(id) + ".description")), sortOrder, List.of(triggerTypes));
    }

    private static Identifier icon(String name) {
        // Icons always use the modonomicon namespace whatever the group id's namespace, so "items"
        // gives modonomicon:modonomicon/scholarship/groups/items.
        return Identifier.fromNamespaceAndPath("modonomicon", "modonomicon/scholarship/groups/" + name);
    }
}
