// Stand-in for Minecraft's Permissions (not served by any registry): the permission constants the code checks.
package net.minecraft.server.permissions;

public final class Permissions {
    /** Operator commands such as /geogenesis and granting facts: permission level 2. */
    public static final Permission COMMANDS_GAMEMASTER = new Permission("commands.gamemaster", 2);

    private Permissions() {
    }
}
