package com.soltevan.modonomicon.bookstate;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.book.Book;
import com.soltevan.modonomicon.book.entries.BookEntry;
import com.soltevan.modonomicon.data.BookDataManager;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * What each player's books show: per book, the entries that are unlocked for them.
 */
public final class BookVisualStateManager {
    private static final BookVisualStateManager INSTANCE = new BookVisualStateManager();

    private final Map<UUID, Map<Identifier, Set<Identifier>>> clientStates = new LinkedHashMap<>();

    private BookVisualStateManager() {
    }

    public static BookVisualStateManager get() {
        return INSTANCE;
    }

    /**
     * Sends the player's book view to their client: the unlocked entries of every loaded book,
     * worked out from the player's current research state.
     */
    public void syncFor(ServerPlayer player) {
        Map<Identifier, Set<Identifier>> unlocked = new LinkedHashMap<>();
        for (Book book : BookDataManager.get().getBooks().values()) {
            Set<Identifier> entries = new LinkedHashSet<>();
            for (var category : book.getCategories().values()) {
                for (BookEntry entry : category.getEntries().values()) {
                    if (entry.isUnlocked(player)) {
                        entries.add(entry.getId());
                    }
                }
            }
            unlocked.put(book.getId(), entries);
        }
        this.clientStates.put(player.getUUID(), unlocked);
        Modonomicon.LOG.debug("Synced book view of {}", player.getGameProfile().name());
    }

    /**
     * The unlocked entries of the book as last synced to the player's client.
     */
    public Set<Identifier> unlockedEntries(ServerPlayer player, Identifier bookId) {
        return this.clientStates.getOrDefault(player.getUUID(), Map.of()).getOrDefault(bookId, Set.of());
    }
}
