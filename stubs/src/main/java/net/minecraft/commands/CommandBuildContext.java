// Stand-in for Minecraft's CommandBuildContext (not served by any registry): the lookup context handed to command registration; carries nothing here.
package net.minecraft.commands;

public class CommandBuildContext {
}
