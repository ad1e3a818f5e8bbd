// Stand-in for brigadier's SimpleCommandExceptionType (not served by any registry): an error with a fixed message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class SimpleCommandExceptionType {
    private final String message;

    public SimpleCommandExceptionType(String message) {
        this.message = message;
    }

    public CommandSyntaxException create() {
        return new CommandSyntaxException(this.message);
    }

    public CommandSyntaxException createWithContext(StringReader reader) {
        return CommandSyntaxException.at(this.message, reader);
    }
}
