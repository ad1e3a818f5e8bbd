// Stand-in for Minecraft's Items (not served by any registry): the vanilla items the code names, and the members of the item tags.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;

public final class Items {
    public static final Item AIR = block("air", "Air", 64);
    public static final Item STONE = block("stone", "Stone", 64);
    public static final Item OAK_LOG = block("oak_log", "Oak Log", 64);
    public static final Item BIRCH_LOG = block("birch_log", "Birch Log", 64);
    public static final Item GLASS = block("glass", "Glass", 64);
    public static final Item BOOKSHELF = block("bookshelf", "Bookshelf", 64);
    public static final Item APPLE = item("apple", "Apple", 64, 0);
    public static final Item DIAMOND = item("diamond", "Diamond", 64, 0);
    public static final Item EMERALD = item("emerald", "Emerald", 64, 0);
    public static final Item IRON_INGOT = item("iron_ingot", "Iron Ingot", 64, 0);
    public static final Item INK_SAC = item("ink_sac", "Ink Sac", 64, 0);
    public static final Item PAPER = item("paper", "Paper", 64, 0);
    public static final Item BOOK = item("book", "Book", 64, 0);
    public static final Item WRITABLE_BOOK = item("writable_book", "Book and Quill", 1, 0);
    public static final Item ENCHANTED_BOOK = item("enchanted_book", "Enchanted Book", 1, 0);
    public static final Item OAK_BOAT = item("oak_boat", "Oak Boat", 1, 0);
    public static final Item SHEARS = item("shears", "Shears", 1, 238);

    static {
        // Only these two logs are put in the logs tag here, bound once when Items is first loaded;
        // in the game that tag comes from data packs and holds every kind of log.
        BuiltInRegistries.ITEM.bindTag(ItemTags.LOGS, OAK_LOG, BIRCH_LOG);
    }

    private Items() {
    }

    /** Makes sure the items above are registered. */
    public static void bootstrap() {
    }

    private static Item block(String path, String name, int maxStackSize) {
        return new Item(Identifier.withDefaultNamespace(path), "block", name, maxStackSize, 0);
    }

    private static Item item(String path, String name, int maxStackSize, int maxDamage) {
        return new Item(Identifier.withDefaultNamespace(path), "item", name, maxStackSize, maxDamage);
    }
}
