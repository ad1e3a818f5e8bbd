// Stand-in for brigadier's CommandSyntaxException (not served by any registry): a parse or command error with the place in the input it refers to.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;

    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** An error at the reader's current position. */
    public static CommandSyntaxException at(String message, StringReader reader) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }

    public String getRawMessage() {
        return this.rawMessage;
    }

    /** The message, and if the input is known, the position and up to ten characters before it. */
    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? this.rawMessage : this.rawMessage + " at position " + this.cursor + ": " + context;
    }

    public String getContext() {
        if (this.input == null || this.cursor < 0) {
            return null;
        }
        int cut = Math.min(this.input.length(), this.cursor);
        return (cut > CONTEXT_AMOUNT ? "..." : "") + this.input.substring(Math.max(0, cut - CONTEXT_AMOUNT), cut) + "<--[HERE]";
    }

    public String getInput() {
        return this.input;
    }

    public int getCursor() {
        return this.cursor;
    }
}
