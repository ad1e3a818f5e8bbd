package com.soltevan.modonomicon.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.api.ModonomiconConstants.Data;
import com.soltevan.modonomicon.api.book.runtime.RuntimeBookContentBatch;
import com.soltevan.modonomicon.book.Book;
import com.soltevan.modonomicon.book.BookCategory;
import com.soltevan.modonomicon.book.entries.BookContentEntry;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the loaded books: those read from the data files plus the content added at run time.
 *
 * <p>Layout, below every {@code data/<namespace>/modonomicon/books/<book>/} on the class path
 * (book id {@code <namespace>:<book>}):
 * <ul>
 * <li>{@code book.json}: "name" (translation key), "icon";</li>
 * <li>{@code categories/<path>.json} (id {@code <namespace>:<path>}): "name", "icon", "sort_number",
 * "condition";</li>
 * <li>{@code entries/<path>.json} (id {@code <namespace>:<path>}): "category" (category id), "name",
 * "description", "icon", "x", "y", "condition", "research" ({"node", "stage"}),
 * "requirements_display" (none / first_page / trailing_page), "pages" (list), "tabs" (list).</li>
 * </ul>
 * Icons, conditions, pages and tabs use the codecs of {@code BookIcon}, {@code BookCondition},
 * {@code BookPage} and {@code BookEntryTab}. A file that fails to read is logged with its name and
 * skipped.
 */
public class BookDataManager {
    private static final BookDataManager INSTANCE = new BookDataManager();

    private Map<Identifier, Book> books = new LinkedHashMap<>();
    private final List<RuntimeBookContentBatch> runtimeContent = new ArrayList<>();

    public static BookDataManager get() {
        return INSTANCE;
    }

    public Map<Identifier, Book> getBooks() {
        return Collections.unmodifiableMap(this.books);
    }

    @Nullable
    public Book getBook(Identifier id) {
        return this.books.get(id);
    }

    /**
     * The value under key, or fallback when the key is absent; a value that does not decode throws.
     */
    public static <T> T field(JsonObject json, String key, Codec<T> codec, T fallback) {
        JsonElement value = json.get(key);
        if (value == null || value.isJsonNull()) {
            return fallback;
        }
        return codec.read(value).getOrThrow(message -> new JsonParseException(key + ": " + message));
    }

    public void load() {
        this.load(BookDataManager.class.getClassLoader());
    }

    /**
     * Replaces the books with those of the data files, then applies the runtime content again.
     */
    public void load(ClassLoader classLoader) {
        Map<String, Path> files = dataFiles(classLoader);

        Map<Identifier, Book> loaded = new LinkedHashMap<>();
        List<BookCategory> categories = new ArrayList<>();
        Map<String, Path> entryFiles = new LinkedHashMap<>();
        for (var file : files.entrySet()) {
            // <namespace>/modonomicon/books/<book>/<rest>
            String[] parts = file.getKey().split("/", 5);
            if (parts.length < 5 || !parts[1].equals(Data.MODONOMICON_DATA_PATH) || !parts[2].equals(Data.BOOKS_PATH)) {
                continue;
            }
            Identifier bookId = Identifier.fromNamespaceAndPath(parts[0], parts[3]);
            String rest = parts[4];
            if (rest.equals(Data.BOOK_FILE)) {
                read(file, json -> loaded.put(bookId, Book.fromJson(bookId, json)));
            } else if (rest.startsWith(Data.CATEGORIES_PATH + "/")) {
                Identifier id = idOf(parts[0], rest, Data.CATEGORIES_PATH);
                read(file, json -> categories.add(BookCategory.fromJson(id, json)));
                categoryBooks.put(id, bookId);
            } else if (rest.startsWith(Data.ENTRIES_PATH + "/")) {
                entryFiles.put(file.getKey(), file.getValue());
            }
        }
        categories.sort(Comparator.comparingInt(BookCategory::getSortNumber));
        for (BookCategory category : categories) {
            Book book = loaded.get(categoryBooks.get(category.getId()));
            if (book == null) {
                Modonomicon.LOG.error("Category {} has no book.json", category.getId());
            } else {
                book.addCategory(category);
            }
        }
        for (var file : entryFiles.entrySet()) {
            String[] parts = file.getKey().split("/", 5);
            Book book = loaded.get(Identifier.fromNamespaceAndPath(parts[0], parts[3]));
            Identifier id = idOf(parts[0], parts[4], Data.ENTRIES_PATH);
            read(file, json -> {
                Identifier categoryId = field(json, "category", Identifier.CODEC, null);
                BookCategory category = book != null && categoryId != null ? book.getCategory(categoryId) : null;
                if (category == null) {
                    throw new JsonParseException("Unknown category " + categoryId + " of entry " + id);
                }
                category.addEntry(BookContentEntry.fromJson(id, json));
            });
        }
        categoryBooks.clear();

        this.books = loaded;
        for (RuntimeBookContentBatch batch : this.runtimeContent) {
            this.applySafely(batch);
        }
        Modonomicon.LOG.info("Loaded {} book(s)", this.books.size());
    }

    private final Map<Identifier, Identifier> categoryBooks = new LinkedHashMap<>();

    /**
     * Every JSON file below a data/ folder on the class path, by its path below data/ (the first
     * one on the class path wins), sorted by path so files load in a stable order.
     */
    public static Map<String, Path> dataFiles(ClassLoader classLoader) {
        Map<String, Path> files = new TreeMap<>();
        try {
            for (URL root : Collections.list(classLoader.getResources("data"))) {
                Path dataDir = toPath(root.toURI());
                try (Stream<Path> walk = Files.walk(dataDir)) {
                    walk.filter(Files::isRegularFile).filter(file -> file.toString().endsWith(".json"))
                            .forEach(file -> files.putIfAbsent(dataDir.relativize(file).toString().replace('\\', '/'), file));
                }
            }
        } catch (Exception e) {
            Modonomicon.LOG.error("Failed to list the data files", e);
        }
        return files;
    }

    /**
     * Applies a closed batch now and again after every later load.
     */
    public void addRuntimeContent(RuntimeBookContentBatch batch) {
        this.runtimeContent.add(batch);
        batch.applyTo(this);
    }

    private void applySafely(RuntimeBookContentBatch batch) {
        try {
            batch.applyTo(this);
        } catch (RuntimeException e) {
            Modonomicon.LOG.error("Failed to apply runtime book content", e);
        }
    }

    /**
     * The book with this id, created empty (named by its id) when no data file made it.
     */
    public Book getOrCreateBook(Identifier id) {
        return this.books.computeIfAbsent(id, bookId -> new Book(bookId, bookId.toString(), null));
    }

    private static Identifier idOf(String namespace, String rest, String folder) {
        return Identifier.fromNamespaceAndPath(namespace, rest.substring(folder.length() + 1, rest.length() - ".json".length()));
    }

    private static void read(Map.Entry<String, Path> file, Consumer<JsonObject> reader) {
        try {
            reader.accept(JsonParser.parseString(Files.readString(file.getValue())).getAsJsonObject());
        } catch (IOException | RuntimeException e) {
            Modonomicon.LOG.error("Skipping book file data/{}: {}", file.getKey(), e.getMessage());
        }
    }

    private static Path toPath(URI uri) throws IOException {
        if (!uri.getScheme().equals("jar")) {
            return Path.of(uri);
        }
        try {
            FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException ignored) {
            // Opened by an earlier load.
        }
        return Path.of(uri);
    }
}
