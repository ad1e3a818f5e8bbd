package com.soltevan.modonomicon.api.datagen;

/**
 * Where datagen currently is in a book (book, category, entry, page, tab) and the translation keys
 * that follow from it, e.g. "book.modonomicon.demo.scholarship.notes.intro.title" for the title of
 * page "intro" of entry "notes" in category "scholarship".
 */
public class BookContextHelper {
    private final String modId;
    private final String bookId;
    private String categoryId;
    private String entryId;
    private String pageId;
    private String tabId;

    public BookContextHelper(String modId, String bookId) {
        this.modId = modId;
        this.bookId = bookId;
    }

    public String modId() {
        return this.modId;
    }

    public String bookId() {
        return this.bookId;
    }

    /** A context for the category, below this book. */
    public BookContextHelper forCategory(String categoryId) {
        var context = new BookContextHelper(this.modId, this.bookId);
        context.categoryId = categoryId;
        return context;
    }

    /** A context for the entry, below this category. */
    public BookContextHelper forEntry(String entryId) {
        var context = this.forCategory(this.categoryId);
        context.entryId = entryId;
        return context;
    }

    /** Moves to the page; the page keys follow it. */
    public void page(String pageId) {
        this.pageId = pageId;
    }

    public void tab(String tabId) {
        this.tabId = tabId;
    }

    private String bookPrefix() {
        return "book." + this.modId + "." + this.bookId;
    }

    private String categoryPrefix() {
        return this.bookPrefix() + "." + this.categoryId;
    }

    private String entryPrefix() {
        return this.categoryPrefix() + "." + this.entryId;
    }

    public String bookName() {
        return this.bookPrefix() + ".name";
    }

    public String categoryName() {
        return this.categoryPrefix() + ".name";
    }

    public String entryName() {
        return this.entryPrefix() + ".name";
    }

    public String entryDescription() {
        return this.entryPrefix() + ".description";
    }

    public String pageTitle() {
        return this.entryPrefix() + "." + this.pageId + ".title";
    }

    public String pageText() {
        return this.entryPrefix() + "." + this.pageId + ".text";
    }

    public String tabTitle() {
        return this.entryPrefix() + ".tab." + this.tabId + ".title";
    }
}
