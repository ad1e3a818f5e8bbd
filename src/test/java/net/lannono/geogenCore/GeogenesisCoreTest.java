/*
 * Checks that initialization handed the core's single context instance to the addon entrypoint,
 * and that the page the addon's guidebook provider added ends up in the journal book.
 */
package net.lannono.geogenCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.soltevan.modonomicon.data.BookDataManager;

import net.lannono.geogenCore.guidebook.GeogenesisGuidebooks;
import net.lannono.geogenCore.impl.GeogenesisContextImpl;

import org.junit.jupiter.api.Test;

import standin.TestHost;

class GeogenesisCoreTest {
    @Test
    void initializeCallsAddonsAndWritesTheirGuidebookContentIntoTheJournal() {
        TestHost.get();
        assertSame(GeogenesisContextImpl.INSTANCE, TestAddon.context);
        // Written at init, kept through the data reload that follows.
        var entry = BookDataManager.get().getBook(GeogenesisGuidebooks.JOURNAL).getCategory(TestAddon.CATEGORY).getEntry(TestAddon.DISCOVERY);
        // Exactly one page: the single BookTextPage that TestAddon adds for its entry.
        assertEquals(1, entry.getPages().size());
    }
}
