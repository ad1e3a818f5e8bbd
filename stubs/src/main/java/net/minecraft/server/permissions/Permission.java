// Stand-in for Minecraft's Permission (not served by any registry): a named right that needs a command permission level.
package net.minecraft.server.permissions;

public record Permission(String name, int level) {
}
