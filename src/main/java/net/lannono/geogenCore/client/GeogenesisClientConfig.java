/*
 * Keeps one client option, whether the core-only warning is hidden, in a static field backed by a
 * properties file in the Fabric config folder. load() fills the field from the file,
 * setHideCoreOnlyWarning() changes the field and rewrites the file, and the getter only reads the
 * field. Until load() or the setter runs, the option reads as false.
 */
package net.lannono.geogenCore.client;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.lannono.geogenCore.GeogenesisCore;

/**
 * Client options, kept as a plain properties file in the game's config folder.
 */
public final class GeogenesisClientConfig {
	private static final String HIDE_CORE_ONLY_WARNING = "hideCoreOnlyWarning";

	private static boolean hideCoreOnlyWarning;

	private GeogenesisClientConfig() {
	}

	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve(GeogenesisCore.MOD_ID + "-client.properties");
	}

	/**
	 * Reads the file; a missing or unreadable file leaves the defaults.
	 */
	public static void load() {
		Path file = file();
		if (!Files.exists(file))
			return;
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(file)) {
			properties.load(reader);
			// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing key
			// or any other text leaves the option false.
			hideCoreOnlyWarning = Boolean.parseBoolean(properties.getProperty(HIDE_CORE_ONLY_WARNING, "false"));
		} catch (IOException e) {
			GeogenesisCore.LOGGER.warn("Could not read {}", file, e);
		}
	}

	public static boolean hideCoreOnlyWarning() {
		return hideCoreOnlyWarning;
	}

	/**
	 * Sets the option and writes the file at once.
	 */
	public static void setHideCoreOnlyWarning(boolean hide) {
		hideCoreOnlyWarning = hide;
		// Built from this one key alone, so the written file holds only this entry.
		Properties properties = new Properties();
		properties.setProperty(HIDE_CORE_ONLY_WARNING, Boolean.toString(hide));
		Path file = file();
		try {
			// Lets the first write succeed when the config folder does not exist yet;
			// createDirectories does nothing for folders already there.
			Files.createDirectories(file.getParent());
			try (Writer writer = Files.newBufferedWriter(file)) {
				properties.store(writer, "Geogenesis Core client options");
			}
		} catch (IOException e) {
			// The failure is only logged. The field already holds the new value, so it still holds
			// for this session when the file could not be written.
			GeogenesisCore.LOGGER.warn("Could not write {}", file, e);
		}
	}
}
