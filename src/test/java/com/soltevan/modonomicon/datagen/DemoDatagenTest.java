/*
 * Runs the demo data generator into a temporary folder and checks, as text, that each file it
 * writes equals the classpath resource at the same relative path. It then checks that the host
 * start loaded the demo book, its scholarship/notes entry and the generated research node for that
 * entry.
 */
package com.soltevan.modonomicon.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltevan.modonomicon.data.BookDataManager;
import com.soltevan.modonomicon.research.data.ResearchDataManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.TestHost;

class DemoDatagenTest {
    @Test
    void freshDatagenRunEqualsTheShippedDataThatTheStartLoads(@TempDir Path dir) throws Exception {
        // Called to have the host started, since the book and research data checked below are
        // loaded by that start.
        TestHost.get();
        List<Path> written = DemoDatagen.run(dir, "modonomicon");
        // Without this check, an empty result would pass the loop below without checking anything.
        assertFalse(written.isEmpty());
        for (Path file : written) {
            // Classpath resource names use '/', so backslashes from a Windows path are turned into
            // slashes before the lookup.
            try (InputStream shipped = DemoDatagen.class.getClassLoader().getResourceAsStream(file.toString().replace('\\', '/'))) {
                assertNotNull(shipped, "shipped " + file);
                // Both sides are read as UTF-8 text, so any difference fails, line endings
                // included, and the failure is labelled with the file's path.
                assertEquals(new String(shipped.readAllBytes(), StandardCharsets.UTF_8), Files.readString(dir.resolve(file)), file.toString());
            }
        }
        var book = BookDataManager.get().getBook(Identifier.parse("modonomicon:demo"));
        assertNotNull(book);
        assertNotNull(book.getEntry(Identifier.parse("modonomicon:scholarship/notes")));
        assertTrue(ResearchDataManager.get().data().nodeDefinitions()
                .containsKey(Identifier.parse("modonomicon:generated/demo/nodes/entry_progression/scholarship_notes")));
    }
}
