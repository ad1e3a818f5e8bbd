// Stand-in for Minecraft's Language (not served by any registry): the en_us texts, read from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

public class Language {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Language instance;

    private final Map<String, String> texts = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.loadClasspath();
        }
        return instance;
    }

    public boolean has(String key) {
        return this.texts.containsKey(key);
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return this.texts.getOrDefault(key, fallback);
    }

    /** Adds the key/text pairs of one lang JSON object; later files override earlier ones. */
    public void load(Reader reader) {
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
            // Values that are not JSON primitives are skipped here; Minecraft's Language rejects a
            // non-string value with a syntax error instead.
            if (entry.getValue().isJsonPrimitive()) {
                // The text is stored as written; Minecraft's loader first rewrites %d and %f style
                // placeholders into %s.
                this.texts.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }

    private void loadClasspath() {
        try {
            Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    Path assets = Path.of(root.toURI());
                    try (var files = Files.walk(assets, 3)) {
                        for (Path file : files.toList()) {
                            if (LANG_FILE.matcher("assets/" + assets.relativize(file).toString().replace('\\', '/')).matches()) {
                                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                                    load(reader);
                                }
                            }
                        }
                    }
                } else if ("jar".equals(root.getProtocol()) && root.openConnection() instanceof JarURLConnection connection) {
                    JarFile jar = connection.getJarFile();
                    for (JarEntry entry : jar.stream().toList()) {
                        if (LANG_FILE.matcher(entry.getName()).matches()) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                load(new InputStreamReader(in, StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read the lang files", e);
        }
    }
}
