// Stand-in for Minecraft's GameTestAssertException (not served by any registry): a failed game test check, carrying its message.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) {
        super(message);
    }
}
