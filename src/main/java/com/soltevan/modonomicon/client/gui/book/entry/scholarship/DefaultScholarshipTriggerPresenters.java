/*
 * Registers client presenters for the built-in hook trigger types, each turning a hook's trigger
 * target into a requirement row. The three item triggers share itemRow and differ only in their
 * title and not-met translation keys. Entry and advancement triggers resolve their target id
 * against the loaded book data or the client's advancement list. When that lookup finds nothing,
 * the row falls back to a generic trigger icon with the raw id as its title. Rows built here leave
 * met false and group unset.
 */
package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import com.soltevan.modonomicon.book.Book;
import com.soltevan.modonomicon.book.entries.BookEntry;
import com.soltevan.modonomicon.data.BookDataManager;
import com.soltevan.modonomicon.registry.TriggerTypeRegistry;
import com.soltevan.modonomicon.research.data.ResearchHookDefinition;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;

import java.util.List;
import java.util.Optional;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Presenters for the built-in hook trigger types:
 * {@link TriggerTypeRegistry#ITEM_CRAFTED},
 * {@link TriggerTypeRegistry#ITEM_ACQUIRED},
 * {@link TriggerTypeRegistry#ITEM_USED},
 * {@link TriggerTypeRegistry#ENTRY_VIEWED_ONCE} and
 * {@link TriggerTypeRegistry#ADVANCEMENT}.
 */
final class DefaultScholarshipTriggerPresenters {

    private DefaultScholarshipTriggerPresenters() {
    }

    /**
     * Each lambda casts the hook's trigger target to the type its trigger uses: an item matcher
     * for the item triggers, an identifier for the entry and advancement triggers.
     */
    static void register() {
        ScholarshipTriggerPresenterRegistry.register(TriggerTypeRegistry.ITEM_CRAFTED.id(),
                (hook, ctx) -> itemRow("modonomicon.gui.requirements.craft_item",
                        "modonomicon.gui.requirements.not_met.craft",
                        (ResearchItemMatcher) hook.triggerTarget()));
        ScholarshipTriggerPresenterRegistry.register(TriggerTypeRegistry.ITEM_ACQUIRED.id(),
                (hook, ctx) -> itemRow("modonomicon.gui.requirements.obtain_item",
                        "modonomicon.gui.requirements.not_met.obtain",
                        (ResearchItemMatcher) hook.triggerTarget()));
        ScholarshipTriggerPresenterRegistry.register(TriggerTypeRegistry.ITEM_USED.id(),
                (hook, ctx) -> itemRow("modonomicon.gui.requirements.use_item",
                        "modonomicon.gui.requirements.not_used",
                        (ResearchItemMatcher) hook.triggerTarget()));

        ScholarshipTriggerPresenterRegistry.register(TriggerTypeRegistry.ENTRY_VIEWED_ONCE.id(),
                DefaultScholarshipTriggerPresenters::entryRow);

        ScholarshipTriggerPresenterRegistry.register(TriggerTypeRegistry.ADVANCEMENT.id(),
                DefaultScholarshipTriggerPresenters::advancementRow);
    }

    /**
     * Item triggers carry no count, so the not-met text is a fixed key per trigger type rather
     * than a progress line.
     */
    private static ScholarshipRow itemRow(String key, String missing, ResearchItemMatcher matcher) {
        return ScholarshipRow.of(List.of(ScholarshipIcon.of(matcher.displayStack())),
                        Component.translatable(key, matcher.displayName()))
                .withMissing(Component.translatable(missing));
    }

    private static ScholarshipRow entryRow(ResearchHookDefinition<?> hook, ScholarshipContext ctx) {
        Identifier targetEntry = (Identifier) hook.triggerTarget();
        // Searches the loaded books in the map's iteration order and uses the first book that has
        // an entry with this id; clicking the row then opens that entry in that book.
        for (Book book : BookDataManager.get().getBooks().values()) {
            BookEntry entry = book.getEntry(targetEntry);
            if (entry != null) {
                Identifier bookId = book.getId();
                // An entry without an icon gets an empty icon list, not the generic trigger icon.
                List<ScholarshipIcon> icons = entry.getIcon() != null
                        ? List.of(ScholarshipIcon.of(entry.getIcon()))
                        : List.of();
                return ScholarshipRow.of(icons,
                                Component.translatable("modonomicon.gui.requirements.read_entry",
                                        Component.translatable(entry.getName())))
                        .withAction(new ScholarshipRowAction.OpenEntry(bookId, targetEntry));
            }
        }
        // No loaded book has the entry, so the row gets no click action and just shows the id
        // string.
        return ScholarshipRow.of(List.of(ScholarshipIcons.icon(ScholarshipIcons.TRIGGER_ENTRY_VIEWED)),
                Component.literal(targetEntry.toString()));
    }

    private static ScholarshipRow advancementRow(ResearchHookDefinition<?> hook, ScholarshipContext ctx) {
        Identifier target = (Identifier) hook.triggerTarget();
        // The connection may be null when not connected, and the advancement may be unknown or
        // have no display; any of these leads to the fallback row below.
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        AdvancementHolder holder = connection != null ? connection.getAdvancements().get(target) : null;
        Optional<DisplayInfo> display = holder != null ? holder.value().display() : Optional.empty();
        if (display.isPresent()) {
            return ScholarshipRow.of(List.of(ScholarshipIcon.of(display.get().getIcon().create())),
                    display.get().getTitle());
        }
        // The fallback title is the advancement id as literal namespace:path text.
        return ScholarshipRow.of(List.of(ScholarshipIcons.icon(ScholarshipIcons.TRIGGER_ADVANCEMENT)),
                Component.literal(target.toString()));
    }
}
