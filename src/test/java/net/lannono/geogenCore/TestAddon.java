/*
 * Addon entrypoint for the tests: it keeps the context it is given, registers one category and one
 * discovery through a discovery provider, and adds a matching category, entry and text page
 * through a guidebook provider. It also appends a line to EVENTS for each unlock, progress and
 * reset event. The tests read context and EVENTS, so both are static and public.
 */
package net.lannono.geogenCore;

import java.util.ArrayList;
import java.util.List;

import com.soltevan.modonomicon.book.BookCategory;
import com.soltevan.modonomicon.book.BookTextHolder;
import com.soltevan.modonomicon.book.ScholarshipDisplay;
import com.soltevan.modonomicon.book.entries.BookContentEntry;
import com.soltevan.modonomicon.book.page.BookTextPage;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.lannono.geogenCore.api.DiscoveryCategory;
import net.lannono.geogenCore.api.DiscoveryEntry;
import net.lannono.geogenCore.api.DiscoveryRegistry;
import net.lannono.geogenCore.api.GeogenesisContext;
import net.lannono.geogenCore.api.GeogenesisEntrypoint;
import net.lannono.geogenCore.api.event.DiscoveryEvents;

/**
 * A test addon, listed under the "geogenesis" entrypoint key by standin.TestHost. It registers no
 * GeogenesisAddon record, so the run still counts as core-only and the client notice still shows.
 */
public class TestAddon implements GeogenesisEntrypoint {
    public static final Identifier CATEGORY = Identifier.fromNamespaceAndPath("geogen_test", "stones");
    public static final Identifier DISCOVERY = Identifier.fromNamespaceAndPath("geogen_test", "test_stone");
    /**
     * Set only when the core calls onInitializeGeogenesis; GeogenesisCoreTest compares it with
     * GeogenesisContextImpl.INSTANCE.
     */
    public static GeogenesisContext context;
    /**
     * Shared by every test in the run and never cleared here, so a test must clear it before it
     * relies on its contents.
     */
    public static final List<String> EVENTS = new ArrayList<>();

    @Override
    public void onInitializeGeogenesis(GeogenesisContext context) {
        TestAddon.context = context;
        // The lambda ignores its registry argument and registers through the static
        // DiscoveryRegistry methods instead.
        context.registerDiscoveryProvider(registry -> {
            DiscoveryRegistry.registerCategory(new DiscoveryCategory(CATEGORY, Component.literal("Stones"), ItemStack.EMPTY, 0));
            DiscoveryRegistry.registerEntry(new DiscoveryEntry(DISCOVERY, CATEGORY, Component.literal("Test stone"), ItemStack.EMPTY, 3));
        });
        // The guidebook category and entry use the same ids as the discovery category and entry,
        // so GeogenesisCoreTest can find the page by TestAddon.CATEGORY and TestAddon.DISCOVERY.
        context.registerGuidebookProvider(guide -> {
            guide.addCategory(new BookCategory(CATEGORY, "Stones", null, 0, null));
            guide.addEntry(CATEGORY, new BookContentEntry(DISCOVERY, "Test stone", "", null, 0, 0, null, null, ScholarshipDisplay.FIRST_PAGE));
            guide.addPage(CATEGORY, DISCOVERY, new BookTextPage(null, new BookTextHolder(Component.literal("Found in tests.")), null, null));
        });
        // Each listener writes the id through string concatenation, for example "unlocked
        // geogen_test:test_stone", which is the form GeogenesisAddonTest expects.
        DiscoveryEvents.UNLOCKED.register((player, id) -> EVENTS.add("unlocked " + id));
        // For a progress from level 1 to 3, this records "progressed geogen_test:test_stone 1->3".
        DiscoveryEvents.PROGRESSED.register((player, id, oldLevel, newLevel) -> EVENTS.add("progressed " + id + " " + oldLevel + "->" + newLevel));
        DiscoveryEvents.RESET.register((player, id) -> EVENTS.add("reset " + id));
    }
}
