/*
 * Turns each registered game test into a JUnit dynamic test named "group.name". It first checks
 * that the registry's count equals the number of tests summed over GameTestCatalog.GROUPS. Each
 * test runs at once on a new helper in the host's overworld and must report success.
 */
package com.soltevan.modonomicon.gametest;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Stream;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestRegistry;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

import standin.Host;
import standin.TestHost;

/**
 * Runs every game test the mod's start registered, each as a JUnit test, on the started host.
 */
class GameTestCatalogTest {
    @TestFactory
    Stream<DynamicTest> registeredGameTestsPass() {
        Host host = TestHost.get();
        // Only counts are compared, so this shows every catalogued test was registered only if the
        // registry holds no others.
        assertTrue(GameTestRegistry.all().size() == GameTestCatalog.GROUPS.stream().mapToInt(g -> g.tests().size()).sum(),
                "the start registers every catalogued game test");
        return GameTestRegistry.all().stream().map(test -> DynamicTest.dynamicTest(test.group() + "." + test.name(), () -> {
            GameTestHelper helper = new GameTestHelper(host.server.overworld());
            // The function runs directly in the test thread, so the helper's success is read as
            // soon as it returns.
            test.function().accept(helper);
            assertTrue(helper.hasSucceeded(), "did not succeed");
        }));
    }
}
