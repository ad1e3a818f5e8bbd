/*
 * Registers the /geogenesis discovery command tree, which lets operators inspect and change their
 * own discoveries with unlock, progress, get, reset and reset_all. Each branch resolves the
 * executing player, reads its arguments, calls the GeoDiscoveries API and reports back to the
 * source. The return value is also the command result, so execute store and command blocks can
 * read it: 1 or 0 for whether a change happened, or the current level for get.
 */
package net.lannono.geogenCore.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.lannono.geogenCore.api.GeoDiscoveries;

public final class GeogenesisCommand {
    private GeogenesisCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only sources with gamemaster permission can see or run any of these subcommands.
        dispatcher.register(Commands.literal("geogenesis")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("discovery")
                        .then(Commands.literal("unlock")
                                .then(Commands.argument("id", IdentifierArgument.id())
                                        .executes(context -> {
                                            // getPlayerOrException throws a command error when the
                                            // source is not a player, such as the server console,
                                            // so every branch acts on the caller only.
                                            ServerPlayer player = context.getSource().getPlayerOrException();
                                            // The id can be any namespaced identifier; it is not
                                            // checked against a list of known discoveries here.
                                            Identifier id = IdentifierArgument.getId(context, "id");
                                            boolean changed = GeoDiscoveries.unlock(player, id);
                                            // Passing false keeps this feedback from being
                                            // broadcast to other operators; every branch does the
                                            // same.
                                            context.getSource().sendSuccess(() -> Component.literal(changed
                                                    ? "Unlocked discovery: " + id
                                                    : "Already unlocked: " + id), false);
                                            return changed ? 1 : 0;
                                        })
                                )
                        )
                        .then(Commands.literal("progress")
                                .then(Commands.argument("id", IdentifierArgument.id())
                                        .then(Commands.argument("level", IntegerArgumentType.integer(1))
                                                .executes(context -> {
                                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                                    Identifier id = IdentifierArgument.getId(context, "id");
                                                    int level = IntegerArgumentType.getInteger(context, "level");
                                                    boolean changed = GeoDiscoveries.progress(player, id, level);
                                                    // When nothing changed, the message re-reads the
                                                    // current level instead of echoing the requested
                                                    // one.
                                                    context.getSource().sendSuccess(() -> Component.literal(changed
                                                                    ? "Progressed discovery " + id + " to level " + level
                                                                    : "Discovery " + id + " is already level " + GeoDiscoveries.level(player, id)),
                                                            false
                                                    );
                                                    return changed ? 1 : 0;
                                                })
                                        )
                                )
                        )
                        .then(Commands.literal("get")
                                .then(Commands.argument("id", IdentifierArgument.id())
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().getPlayerOrException();
                                            Identifier id = IdentifierArgument.getId(context, "id");
                                            boolean unlocked = GeoDiscoveries.has(player, id);
                                            int level = GeoDiscoveries.level(player, id);
                                            context.getSource().sendSuccess(() -> Component.literal(
                                                    id + " unlocked=" + unlocked + " level=" + level
                                            ), false);
                                            // Returning the level turns the command into a numeric
                                            // query, for example with execute store result.
                                            return level;
                                        })
                                )
                        )
                        .then(Commands.literal("reset")
                                .then(Commands.argument("id", IdentifierArgument.id())
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().getPlayerOrException();
                                            Identifier id = IdentifierArgument.getId(context, "id");
                                            // Reset always reports success and returns 1, whether
                                            // or not the id was ever unlocked.
                                            GeoDiscoveries.reset(player, id);
                                            context.getSource().sendSuccess(() -> Component.literal("Reset discovery: " + id), false);
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("reset_all")
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                    // Clears every discovery of the caller at once; like reset, it
                                    // returns 1 no matter how many there were.
                                    GeoDiscoveries.resetAll(player);
                                    context.getSource().sendSuccess(() -> Component.literal("Reset all Geogenesis discoveries"), false);
                                    return 1;
                                })
                        )
                )
        );
    }
}
