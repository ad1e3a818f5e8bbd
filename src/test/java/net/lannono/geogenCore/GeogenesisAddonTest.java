/*
 * Checks that the test addon's discovery is registered by the time the shared host is running, and
 * that unlocking, progressing and resetting it through GeoDiscoveries fires the listeners
 * TestAddon registered, in that order.
 */
package net.lannono.geogenCore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.lannono.geogenCore.api.DiscoveryRegistry;
import net.lannono.geogenCore.api.GeoDiscoveries;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.TestHost;

class GeogenesisAddonTest {
    @Test
    void addonEntrypointRegistersADiscoveryAndSeesItsEvents() {
        Host host = TestHost.get();
        assertTrue(DiscoveryRegistry.containsEntry(TestAddon.DISCOVERY));
        // EVENTS is a static list that every test in the run shares, so it is emptied first and
        // only the events of the three calls below are compared.
        TestAddon.EVENTS.clear();
        assertTrue(GeoDiscoveries.unlock(host.player, TestAddon.DISCOVERY));
        assertTrue(GeoDiscoveries.progress(host.player, TestAddon.DISCOVERY, 3));
        GeoDiscoveries.reset(host.player, TestAddon.DISCOVERY);
        // The progressed event reads 1->3, so right after unlocking, the discovery stands at level
        // 1.
        assertEquals(List.of("unlocked geogen_test:test_stone", "progressed geogen_test:test_stone 1->3", "reset geogen_test:test_stone"),
                TestAddon.EVENTS);
    }
}
