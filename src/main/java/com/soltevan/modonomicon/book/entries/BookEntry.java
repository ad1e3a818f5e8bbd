package com.soltevan.modonomicon.book.entries;

import com.soltevan.modonomicon.book.Book;
import com.soltevan.modonomicon.book.BookCategory;
import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.book.conditions.BookCondition;
import com.soltevan.modonomicon.book.conditions.BookNoneCondition;
import com.soltevan.modonomicon.book.conditions.context.BookConditionContext;
import com.soltevan.modonomicon.book.page.BookPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * An entry of a book category: a node on the category's map with a name, icon and pages.
 */
public abstract class BookEntry {
    protected final Identifier id;
    protected final String name;
    protected final String description;
    @Nullable
    protected final BookIcon icon;
    protected final int x;
    protected final int y;
    protected final BookCondition condition;
    protected final List<BookPage> pages = new ArrayList<>();
    @Nullable
    protected BookCategory category;

    /**
     * @param name        translation key of the name
     * @param description translation key of the description
     */
    protected BookEntry(Identifier id, String name, String description, @Nullable BookIcon icon, int x, int y,
                        @Nullable BookCondition condition) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.x = x;
        this.y = y;
        this.condition = condition != null ? condition : new BookNoneCondition();
    }

    public Identifier getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    @Nullable
    public BookIcon getIcon() {
        return this.icon;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public BookCondition getCondition() {
        return this.condition;
    }

    @Nullable
    public BookCategory getCategory() {
        return this.category;
    }

    public Book getBook() {
        return this.category.getBook();
    }

    /**
     * Called when the entry is added to a category.
     */
    public void attach(BookCategory category) {
        this.category = category;
    }

    public List<BookPage> getPages() {
        return Collections.unmodifiableList(this.pages);
    }

    /**
     * Adds the page at the end; adding the same page again does nothing.
     */
    public void addPage(BookPage page) {
        if (!this.pages.contains(page)) {
            page.attach(this, this.pages.size());
            this.pages.add(page);
        }
    }

    /**
     * Unlocked when its category is unlocked and its own condition holds.
     */
    public boolean isUnlocked(Player player) {
        return this.category != null && this.category.isUnlocked(player)
                && this.condition.test(BookConditionContext.of(this.getBook(), this), player);
    }
}
