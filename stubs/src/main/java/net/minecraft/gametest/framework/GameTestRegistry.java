// Stand-in for the loader's game-test registration (not served by any registry): mods register
// their test functions by group and name; the host runs them, each with a fresh GameTestHelper.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class GameTestRegistry {
    public record Registered(String group, String name, Consumer<GameTestHelper> function) {}

    private static final List<Registered> TESTS = new ArrayList<>();

    private GameTestRegistry() {
    }

    public static void register(String group, String name, Consumer<GameTestHelper> function) {
        TESTS.add(new Registered(group, name, function));
    }

    public static List<Registered> all() {
        return List.copyOf(TESTS);
    }
}
