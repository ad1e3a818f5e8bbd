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
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.CommonComponents;
import net.lannono.geogenCore.client.screen.GeogenesisCoreInfoScreen;

import org.junit.jupiter.api.Test;

import standin.TestHost;

class GeogenesisCoreClientTest {
    @Test
    void coreOnlyNoticeShowsOnceOverTheTitleScreenAndSavesTheChoice() throws IOException {
        TestHost.get();
        Minecraft minecraft = Minecraft.getInstance();
        GeogenesisCoreInfoScreen screen = assertInstanceOf(GeogenesisCoreInfoScreen.class, minecraft.screen);
        List<String> drawn = new ArrayList<>();
        screen.extractRenderState(new GuiGraphicsExtractor() {
            @Override
            public void text(Font font, String text, int x, int y, int color, boolean shadow) {
                drawn.add(text);
            }
        }, 0, 0, 0);
        assertTrue(drawn.contains(Component.translatable("screen.geogen_core.core_only.title").getString()), drawn::toString);

        screen.children().stream().filter(Checkbox.class::isInstance).map(Checkbox.class::cast).findFirst().orElseThrow().onPress();
        assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("geogen_core-client.properties")).contains("hideCoreOnlyWarning=true"));

        screen.children().stream().filter(w -> w.getMessage() == CommonComponents.GUI_OK).map(Button.class::cast).findFirst().orElseThrow().onPress();
        minecraft.tick();
        assertInstanceOf(TitleScreen.class, minecraft.screen);
        GeogenesisClientConfig.setHideCoreOnlyWarning(false);
        minecraft.tick();
        assertInstanceOf(TitleScreen.class, minecraft.screen);
    }
}
