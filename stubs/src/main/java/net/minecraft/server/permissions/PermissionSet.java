// Stand-in for Minecraft's PermissionSet (not served by any registry): the rights a player or command source has, here given by a permission level 0-4.
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionSet {
    boolean hasPermission(Permission permission);

    /** Level 0 is a plain player, 2 a gamemaster, 4 the server owner (and the console). */
    static PermissionSet forLevel(int level) {
        return permission -> level >= permission.level();
    }
}
