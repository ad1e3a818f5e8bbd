package com.soltevan.modonomicon.client.gui;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.book.entries.BookContentEntry;
import com.soltevan.modonomicon.client.gui.book.entry.BookEntryScreen;
import com.soltevan.modonomicon.data.BookDataManager;
import com.soltevan.modonomicon.networking.EntryViewedMessage;
import com.soltevan.modonomicon.platform.Services;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * Opens the book screens on the client, and keeps the entries the player came from.
 */
public final class BookGuiManager {
    private static final BookGuiManager INSTANCE = new BookGuiManager();

    /** The entries left for another one, the latest first. */
    private final Deque<HistoryEntry> history = new ArrayDeque<>();

    private BookGuiManager() {
    }

    public static BookGuiManager get() {
        return INSTANCE;
    }

    /**
     * Opens the entry's screen at the spread holding the page (0 is the first page) and tells the
     * server the entry was viewed. An unknown book or entry opens nothing.
     */
    public void openEntry(Identifier bookId, Identifier entryId, int page) {
        var book = BookDataManager.get().getBook(bookId);
        var entry = book != null ? book.getEntry(entryId) : null;
        if (!(entry instanceof BookContentEntry contentEntry)) {
            Modonomicon.LOG.warn("Cannot open entry {} of book {}: no such entry", entryId, bookId);
            return;
        }
        Minecraft.getInstance().setScreen(new BookEntryScreen(contentEntry, page));
        Services.NETWORK.sendToServer(new EntryViewedMessage(entryId));
    }

    /**
     * Remembers an entry and page the player leaves.
     */
    public void pushHistory(Identifier bookId, Identifier entryId, int page) {
        this.history.push(new HistoryEntry(bookId, entryId, page));
    }

    private record HistoryEntry(Identifier bookId, Identifier entryId, int page) {
    }
}
