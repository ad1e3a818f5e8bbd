/*
 * Checks the client side of a core-only run: after start-up, the info screen sits over the title
 * screen and draws its title, checkbox and OK button. Ticking the checkbox writes
 * hideCoreOnlyWarning=true to the client properties file. After OK, the title screen shows and
 * stays, even once the setting is turned back off.
 */
package net.lannono.geogenCore.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.TitleScreen;
import net.lannono.geogenCore.client.screen.GeogenesisCoreInfoScreen;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.TestHost;

class GeogenesisCoreClientTest {
    @Test
    void coreOnlyNoticeShowsOnceOverTheTitleScreenAndSavesTheChoice() throws IOException {
        Host host = TestHost.get();
        Minecraft minecraft = Minecraft.getInstance();
        GeogenesisCoreInfoScreen screen = assertInstanceOf(GeogenesisCoreInfoScreen.class, minecraft.screen);
        List<String> drawn = new ArrayList<>();
        // The anonymous extractor overrides only text(), so each string the screen draws is
        // collected and anything else it draws is left out of the check.
        screen.extractRenderState(new GuiGraphicsExtractor() {
            @Override
            public void text(Font font, String text, int x, int y, int color, boolean shadow) {
                drawn.add(text);
            }
        }, 0, 0, 0);
        // drawn::toString supplies the failure message lazily, listing what was actually drawn.
        assertTrue(drawn.containsAll(List.of("Geogenesis Core", "[ ] Don't remind me", "[OK]")), drawn::toString);

        // Going by the assertion that follows, this host command ticks the "Don't remind me" box,
        // and the choice is saved at once rather than on close.
        host.run("click 1");
        // The config folder is the temporary one TestHost sets for this run, so the file starts
        // empty in each run.
        assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("geogen_core-client.properties")).contains("hideCoreOnlyWarning=true"));

        // Going by the check after the tick, this host command presses OK; the title screen only
        // shows once the client has ticked.
        host.run("click 3");
        minecraft.tick();
        assertInstanceOf(TitleScreen.class, minecraft.screen);
        // Turning the setting off again does not bring the notice back in the same session.
        GeogenesisClientConfig.setHideCoreOnlyWarning(false);
        minecraft.tick();
        assertInstanceOf(TitleScreen.class, minecraft.screen);
    }
}
