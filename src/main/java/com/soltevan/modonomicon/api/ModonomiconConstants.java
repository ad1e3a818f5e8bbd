/*
 * Fixed strings and ids that data files, datagen models and runtime code must agree on. Data names
 * the folders and files a book is read from, plus the ids of the built-in condition and page
 * types. I18n.Research turns research ids into translation keys. Every id made here goes through
 * id, so it is in the mod's namespace.
 */
package com.soltevan.modonomicon.api;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

/**
 * Names shared by the data files, the datagen models and the runtime: data folders, type ids and
 * translation keys.
 */
public final class ModonomiconConstants {
    /**
     * Same string as Modonomicon.MOD_ID; both serve as the namespace.
     */
    public static final String MOD_ID = "modonomicon";

    private ModonomiconConstants() {
    }

    public static final class Data {
        /**
         * Books live under data/&lt;namespace&gt;/modonomicon/books/&lt;book&gt;/ as book.json,
         * categories/*.json and entries/**.json; the file path below categories/ or entries/ is
         * the id path of the category or entry.
         */
        public static final String MODONOMICON_DATA_PATH = MOD_ID;
        public static final String BOOKS_PATH = "books";
        public static final String BOOK_FILE = "book.json";
        public static final String CATEGORIES_PATH = "categories";
        public static final String ENTRIES_PATH = "entries";

        /**
         * Type ids of the built-in book conditions, e.g. AND is modonomicon:and.
         */
        public static final class Condition {
            public static final Identifier NONE = id("none");
            public static final Identifier TRUE = id("true");
            public static final Identifier AND = id("and");
            public static final Identifier RESEARCH_NODE_UNLOCKED = id("research_node_unlocked");
            public static final Identifier RESEARCH_STAGE_COMPLETED = id("research_stage_completed");
        }

        /**
         * Type ids of the built-in page kinds.
         */
        public static final class Page {
            public static final Identifier TEXT = id("text");
            public static final Identifier CRAFTING_RECIPE = id("crafting_recipe");
            public static final Identifier STAGE_REQUIREMENTS = id("stage_requirements");
        }
    }

    public static final class I18n {
        public static final class Research {
            /**
             * E.g. modonomicon:mine_stone gives "research_fact.modonomicon.mine_stone".
             */
            public static String factKey(Identifier factId) {
                return Util.makeDescriptionId("research_fact", factId);
            }

            /**
             * E.g. modonomicon:mana gives "research_value.modonomicon.mana"; stageKey and nodeKey
             * follow the same pattern with their own prefix.
             */
            public static String valueKey(Identifier valueId) {
                return Util.makeDescriptionId("research_value", valueId);
            }

            public static String stageKey(Identifier stageId) {
                return Util.makeDescriptionId("research_stage", stageId);
            }

            public static String nodeKey(Identifier nodeId) {
                return Util.makeDescriptionId("research_node", nodeId);
            }
        }
    }

    /**
     * Used only for the fixed type ids above, so all of them share MOD_ID as namespace.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
