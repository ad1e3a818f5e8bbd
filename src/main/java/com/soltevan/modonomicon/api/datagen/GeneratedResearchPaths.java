package com.soltevan.modonomicon.api.datagen;

import com.soltevan.modonomicon.research.item.ResearchItemMatcher;

import net.minecraft.resources.Identifier;

/**
 * Paths of the research a book generates, all below "generated/&lt;book path&gt;" in the book's
 * namespace. An entry id or item id is written as "&lt;namespace&gt;/&lt;path&gt;", a tag as
 * "tag/&lt;namespace&gt;/&lt;path&gt;".
 */
public final class GeneratedResearchPaths {
    private GeneratedResearchPaths() {
    }

    /** The research bundle of the book. */
    public static String bundle(String bookPath) {
        return "generated/" + bookPath;
    }

    public static String entryViewedOnceFact(String bookPath, Identifier entryId) {
        return bundle(bookPath) + "/facts/entry_viewed_once/" + entryKey(entryId);
    }

    public static String entryViewedOnceNode(String bookPath, Identifier entryId) {
        return bundle(bookPath) + "/nodes/entry_viewed/" + key(entryId);
    }

    /** The node that gates a child entry on its parents. */
    public static String entryHierarchyNode(String bookPath, Identifier childId) {
        return bundle(bookPath) + "/nodes/hierarchy/" + key(childId);
    }

    /** The node that holds the stages an entry declares. */
    public static String entryProgressionNode(String bookPath, Identifier entryId) {
        return bundle(bookPath) + "/nodes/entry_progression/" + entryKey(entryId);
    }

    public static String entryProgressionStage(String bookPath, Identifier entryId, String stageName) {
        return entryProgressionNode(bookPath, entryId) + "/stages/" + stageName;
    }

    /**
     * @param kind "crafted", "acquired" or "used"
     */
    public static String itemFact(String bookPath, String kind, ResearchItemMatcher target) {
        return bundle(bookPath) + "/facts/" + kind + "/" + key(target);
    }

    public static String itemNode(String bookPath, String kind, ResearchItemMatcher target) {
        return bundle(bookPath) + "/nodes/" + kind + "/" + key(target);
    }

    /** An entry of the book, by its path alone: scholarship/notes gives scholarship_notes. */
    private static String entryKey(Identifier entryId) {
        return entryId.getPath().replace('/', '_');
    }

    private static String key(Identifier id) {
        return id.getNamespace() + "/" + id.getPath();
    }

    private static String key(ResearchItemMatcher target) {
        return target.value().map(template -> {
            Identifier itemId = target.itemId();
            if (itemId == null) {
                throw new IllegalArgumentException("Item without id: " + template);
            }
            return key(itemId);
        }, tag -> "tag/" + key(tag.location()));
    }
}
