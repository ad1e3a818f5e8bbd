// Stand-in for Minecraft's Util (not served by any registry): description ids, and a headless platform that prints the links it is asked to open.
package net.minecraft.util;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

import java.net.URI;

public final class Util {
    private Util() {
    }

    /** type.namespace.path with slashes in the path turned into dots, e.g. item.minecraft.paper. */
    public static String makeDescriptionId(String type, @Nullable Identifier id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public static OS getPlatform() {
        return OS.HEADLESS;
    }

    public enum OS {
        HEADLESS;

        /** Nothing can be opened headless, so the link is printed for the user. */
        public void openUri(URI uri) {
            System.out.println("[open link] " + uri);
        }
    }
}
