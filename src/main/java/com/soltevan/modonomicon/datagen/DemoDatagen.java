/*
 * Builds the demo research and the demo book in memory and writes each part as pretty-printed JSON
 * under the given folder. The language keys are gathered along the way and written last as one
 * English file. Research from DemoResearch is written first. Then come the book, its categories
 * and their entries, and then any research the compiler derives from the book's hierarchy. Each
 * write adds the relative path to the returned list, so the list follows write order.
 */
package com.soltevan.modonomicon.datagen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.soltevan.modonomicon.api.datagen.BookHierarchyResearchCompiler;
import com.soltevan.modonomicon.datagen.book.demo.DemoBook;
import com.soltevan.modonomicon.datagen.research.DemoResearch;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;

/**
 * Runs the demo providers and writes what they build below a resources folder: the book under
 * data/&lt;mod&gt;/modonomicon/books/demo/, the research under data/&lt;mod&gt;/modonomicon/research/ and
 * the English texts as assets/&lt;mod&gt;/lang/en_us.json.
 */
public final class DemoDatagen {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private DemoDatagen() {
    }

    /**
     * @return the files written, in the order written.
     */
    public static List<Path> run(Path dir, String modId) throws IOException {
        // The anonymous class overrides nothing, so every method it is asked for uses the
        // interface defaults. This one provider is passed to every book, category and entry toJson
        // call.
        HolderLookup.Provider provider = new HolderLookup.Provider() {};
        List<Path> written = new ArrayList<>();
        // The map keeps insertion order, so the lang file lists research keys, then book keys,
        // then GUI keys. A later putAll replaces the value of a duplicate key but keeps its first
        // position, so GuiLang wins over the book and the book wins over the research.
        Map<String, String> lang = new LinkedHashMap<>();

        DemoResearch research = new DemoResearch(modId);
        write(dir, research(research.fileId()), research.generate().toJson(), written);
        lang.putAll(research.lang());

        DemoBook bookProvider = new DemoBook(modId);
        var book = bookProvider.generate();
        // The namespace folder is modId while the folder name is the book id's path, so a book
        // generated as "demo" goes to data/<modId>/modonomicon/books/demo/.
        Path bookDir = Path.of("data", modId, "modonomicon", "books", book.getId().getPath());
        write(dir, bookDir.resolve("book.json"), book.toJson(provider), written);
        for (var category : book.getCategories()) {
            write(dir, bookDir.resolve("categories").resolve(category.getId().getPath() + ".json"), category.toJson(provider), written);
            for (var entry : category.getEntries()) {
                // Entries of every category share one entries folder and are named only by their
                // id path.
                write(dir, bookDir.resolve("entries").resolve(entry.getId().getPath() + ".json"), entry.toJson(provider), written);
            }
        }
        // An empty result means the book hierarchy produced no research, and no file is written
        // for it.
        var compiled = new BookHierarchyResearchCompiler().compile(book, bookProvider.researchStore());
        if (compiled.isPresent()) {
            write(dir, research(compiled.get().bundleId()), compiled.get().research().toJson(), written);
        }
        lang.putAll(bookProvider.lang());
        lang.putAll(GuiLang.lang());

        // Written last, after research, book and GUI texts have all been merged into the map.
        write(dir, Path.of("assets", modId, "lang", "en_us.json"), GSON.toJsonTree(lang), written);
        return written;
    }

    /**
     * Uses the id's own namespace rather than modId, e.g. mymod:demo gives
     * data/mymod/modonomicon/research/demo.json.
     */
    private static Path research(Identifier id) {
        return Path.of("data", id.getNamespace(), "modonomicon", "research", id.getPath() + ".json");
    }

    /**
     * Parent folders are created first so nested paths can be written. Files.writeString replaces
     * any existing file, and each file ends with a newline. The list records the path relative to
     * dir, not the resolved target.
     */
    private static void write(Path dir, Path file, JsonElement json, List<Path> written) throws IOException {
        Path target = dir.resolve(file);
        Files.createDirectories(target.getParent());
        Files.writeString(target, GSON.toJson(json) + "\n");
        written.add(file);
    }
}
