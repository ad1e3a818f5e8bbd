package com.soltevan.modonomicon.api.datagen;

import com.soltevan.modonomicon.api.datagen.book.BookCategoryModel;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.BookModel;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Generates one book, plus the English texts of its keys and the research requests its entries
 * make. Subclasses add their categories in {@link #generateCategories()}, each through a
 * {@link CategoryProvider}. Entries with parents are gated on them through generated research
 * (see BookHierarchyResearchCompiler, which takes {@link #researchStore()}).
 */
public abstract class SingleBookSubProvider {
    private final String bookId;
    private final String modId;
    private final BookContextHelper context;
    private final GeneratedBookResearchStore researchStore;
    private final ConditionHelper condition;
    private final Map<String, String> lang = new LinkedHashMap<>();
    private BookModel book;

    /**
     * @param bookId the path of the book id, so the book lands in
     *               data/&lt;modId&gt;/modonomicon/books/&lt;bookId&gt;/
     */
    protected SingleBookSubProvider(String bookId, String modId) {
        this.bookId = bookId;
        this.modId = modId;
        this.context = new BookContextHelper(modId, bookId);
        this.researchStore = new GeneratedBookResearchStore(modId, bookId);
        this.condition = new ConditionHelper(this.context, this.researchStore);
    }

    protected abstract void generateCategories();

    /** The English name of the book. */
    protected abstract String bookName();

    protected abstract BookIconModel bookIcon();

    /**
     * Runs generateCategories once and returns the book.
     */
    public BookModel generate() {
        this.book = BookModel.create(this.modLoc(this.bookId), this.context.bookName())
                .withIcon(this.bookIcon())
                .withGenerateEntryHierarchyResearch(true);
        this.lang.put(this.context.bookName(), this.bookName());
        this.generateCategories();
        return this.book;
    }

    /** Adds the category to the book. */
    protected BookCategoryModel add(BookCategoryModel category) {
        this.book.withCategory(category);
        return category;
    }

    public BookContextHelper context() {
        return this.context;
    }

    public ConditionHelper condition() {
        return this.condition;
    }

    /** The research requests of the book's entries so far. */
    public GeneratedBookResearchStore researchStore() {
        return this.researchStore;
    }

    /** English texts of the keys added so far, in the order they were added. */
    public Map<String, String> lang() {
        return this.lang;
    }

    public String modId() {
        return this.modId;
    }

    public Identifier modLoc(String path) {
        return Identifier.fromNamespaceAndPath(this.modId, path);
    }
}
