package com.soltevan.modonomicon.book;

import com.google.gson.JsonObject;
import com.soltevan.modonomicon.book.entries.BookEntry;
import com.soltevan.modonomicon.book.page.BookPage;
import com.soltevan.modonomicon.client.gui.book.theme.BookTheme;
import com.soltevan.modonomicon.data.BookDataManager;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * A book: its categories, each with its entries, each with its pages.
 */
public class Book {
    private final Identifier id;
    private final String name;
    @Nullable
    private final BookIcon icon;
    private final Map<Identifier, BookCategory> categories = new LinkedHashMap<>();

    /**
     * @param name translation key of the name
     */
    public Book(Identifier id, String name, @Nullable BookIcon icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    /**
     * Reads a book.json file; see {@link BookDataManager} for the keys.
     */
    public static Book fromJson(Identifier id, JsonObject json) {
        return new Book(id, BookDataManager.field(json, "name", Codec.STRING, id.toString()),
                BookDataManager.field(json, "icon", BookIcon.CODEC, null));
    }

    public Identifier getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    @Nullable
    public BookIcon getIcon() {
        return this.icon;
    }

    /**
     * The look the book is drawn with; book.json names none, so every book has the default theme.
     */
    public BookTheme theme() {
        return BookTheme.DEFAULT;
    }

    /**
     * The theme's values (e.g. the palette's colours), as page renderers read them: the same
     * theme as {@link #theme()}.
     */
    public BookTheme themeData() {
        return this.theme();
    }

    public Map<Identifier, BookCategory> getCategories() {
        return Collections.unmodifiableMap(this.categories);
    }

    @Nullable
    public BookCategory getCategory(Identifier id) {
        return this.categories.get(id);
    }

    /**
     * A category with the same id is replaced.
     */
    public void addCategory(BookCategory category) {
        category.attach(this);
        this.categories.put(category.getId(), category);
    }

    /**
     * Looks the entry up in every category.
     */
    @Nullable
    public BookEntry getEntry(Identifier id) {
        for (BookCategory category : this.categories.values()) {
            BookEntry entry = category.getEntry(id);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The book as text lines for headless display: categories, entries and pages, each marked
     * locked or unlocked for the player; a locked entry shows its condition's tooltip, if any.
     */
    public List<String> describe(Player player) {
        List<String> lines = new ArrayList<>();
        lines.add("Book " + this.id + ": " + Component.translatable(this.name).getString());
        for (BookCategory category : this.categories.values()) {
            lines.add("  Category " + category.getId() + ": " + Component.translatable(category.getName()).getString()
                    + (category.isUnlocked(player) ? "" : " [locked]"));
            for (BookEntry entry : category.getEntries().values()) {
                boolean unlocked = entry.isUnlocked(player);
                lines.add("    Entry " + entry.getId() + ": " + Component.translatable(entry.getName()).getString()
                        + (unlocked ? " [unlocked]" : " [locked]"
                        + entry.getCondition().getTooltip().map(tooltip -> " " + tooltip.getString()).orElse("")));
                if (!unlocked) {
                    continue;
                }
                for (BookPage page : entry.getPages()) {
                    String header = "      Page " + (page.getPageNumber() + 1) + (page.getAnchor().isEmpty() ? "" : " " + page.getAnchor());
                    if (!page.isUnlocked(player)) {
                        lines.add(header + " [locked]");
                        continue;
                    }
                    lines.add(header + ":");
                    page.describe().lines().forEach(line -> lines.add("        " + line));
                }
            }
        }
        return lines;
    }
}
