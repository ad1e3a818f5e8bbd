/*
 * Runs client setup: loads the client config, hands the shared context to every mod registered
 * under the geogenesis-client entrypoint, then checks on each client tick whether to show a notice
 * that only the core is installed. The notice opens on the title screen only when no addon is
 * found and the config does not hide it. After it is shown or skipped, a static flag stops any
 * further checks for the rest of the session.
 */
package net.lannono.geogenCore.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.lannono.geogenCore.GeogenesisAddons;
import net.lannono.geogenCore.api.client.GeogenesisClientEntrypoint;
import net.lannono.geogenCore.client.screen.GeogenesisCoreInfoScreen;
import net.lannono.geogenCore.impl.GeogenesisContextImpl;

public final class GeogenesisCoreClient implements ClientModInitializer {
    private static boolean shownCoreOnlyWarning;

    @Override
    public void onInitializeClient() {
        // Config is loaded before the tick handler is registered, so the first tick already sees
        // the saved hide setting.
        GeogenesisClientConfig.load();
        loadGeogenesisClientEntrypoints();
        ClientTickEvents.END_CLIENT_TICK.register(GeogenesisCoreClient::tick);
    }

    private static void loadGeogenesisClientEntrypoints() {
        for (GeogenesisClientEntrypoint entrypoint : FabricLoader.getInstance().getEntrypoints("geogenesis-client", GeogenesisClientEntrypoint.class)) {
            entrypoint.onInitializeGeogenesisClient(GeogenesisContextImpl.INSTANCE);
        }
    }

    private static void tick(Minecraft minecraft) {
        if (shownCoreOnlyWarning || GeogenesisClientConfig.hideCoreOnlyWarning()) {
            return;
        }

        if (GeogenesisAddons.hasAnyAddon()) {
            shownCoreOnlyWarning = true;
            return;
        }

        if (!(minecraft.screen instanceof TitleScreen)) {
            return;
        }

        shownCoreOnlyWarning = true;
        minecraft.setScreen(new GeogenesisCoreInfoScreen(minecraft.screen));
    }
}
