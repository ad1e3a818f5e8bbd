// Stand-in for Fabric Loader's FabricLoader (not served by any registry): entrypoints the host registers from fabric.mod.json, the loaded mod ids and the config folder.
package net.fabricmc.loader.api;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FabricLoader {
    /** System property naming the config folder; ./run/config when unset. */
    public static final String CONFIG_DIR_PROPERTY = "fabric.configDir";
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, List<String>> entrypointClasses = new LinkedHashMap<>();
    private final Map<String, Object> instances = new LinkedHashMap<>();
    private final Set<String> mods = new HashSet<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Adds an entrypoint class under a key (such as "main", "client" or "geogenesis"), in loader order. */
    public void registerEntrypoint(String key, String className) {
        this.entrypointClasses.computeIfAbsent(key, k -> new ArrayList<>()).add(className);
    }

    public void registerMod(String modId) {
        this.mods.add(modId);
    }

    /** One instance per class, created on first use with its no-argument constructor. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (String className : this.entrypointClasses.getOrDefault(key, List.of())) {
            Object instance = this.instances.computeIfAbsent(className, FabricLoader::instantiate);
            if (!type.isInstance(instance)) {
                throw new IllegalStateException("Entrypoint " + className + " under " + key + " is not a " + type.getName());
            }
            entrypoints.add(type.cast(instance));
        }
        return entrypoints;
    }

    public boolean isModLoaded(String modId) {
        return this.mods.contains(modId);
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty(CONFIG_DIR_PROPERTY, "run/config")).toAbsolutePath();
    }

    private static Object instantiate(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Entrypoint " + className + " failed to initialize", e.getCause());
        }
    }
}
