// Stand-in for brigadier's CommandDispatcher (not served by any registry): holds the command tree, parses a typed line through it and runs the command it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> getRoot() {
        return this.root;
    }

    /** Adds the literal's tree under the root, merged with an already registered literal of the same name. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        this.root.addChild(node);
        return node;
    }

    /**
     * Parses the whole input as the given source and runs the command of the last node. Fails if
     * some input is left over, an argument does not parse, or the last node has no command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parse<S> parse = parseNodes(this.root, reader, source, new LinkedHashMap<>());
        if (parse.cursor < input.length()) {
            if (parse.error != null) {
                throw parse.error;
            }
            throw new CommandSyntaxException(parse.node == this.root ? "Unknown or incomplete command" : "Incorrect argument for command",
                    input, parse.cursor);
        }
        if (parse.node == this.root || parse.node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        }
        return parse.node.getCommand().run(new CommandContext<>(source, input, parse.arguments));
    }

    /** How far a walk down the tree got: the last node read, its arguments, where reading stopped, and why. */
    private record Parse<S>(CommandNode<S> node, Map<String, Object> arguments, int cursor, CommandSyntaxException error) {
    }

    /** The node was read and the reader stands at the start of the next word; tries every usable child. */
    private Parse<S> parseNodes(CommandNode<S> node, StringReader input, S source, Map<String, Object> arguments) {
        if (!input.canRead()) {
            return new Parse<>(node, arguments, input.getCursor(), null);
        }
        Parse<S> best = null;
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getRelevantNodes(input)) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader reader = new StringReader(input);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.at("Expected whitespace to end one argument, but found trailing data", reader);
                }
            } catch (CommandSyntaxException e) {
                if (error == null) {
                    error = e;
                }
                continue;
            }
            Parse<S> parse;
            if (reader.canRead()) {
                reader.skip();
                parse = parseNodes(child, reader, source, childArguments);
            } else {
                parse = new Parse<>(child, childArguments, reader.getCursor(), null);
            }
            if (best == null || parse.cursor > best.cursor) {
                best = parse;
            }
        }
        return best != null ? best : new Parse<>(node, arguments, input.getCursor(), error);
    }
}
