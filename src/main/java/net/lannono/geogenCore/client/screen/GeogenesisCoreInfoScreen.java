/*
 * Builds the notice screen for when only the core is loaded: a title header, a centred column of
 * translated text, and a footer with a reminder checkbox, an icon button that opens a web page,
 * and an OK button. init fills the layouts, registers every widget they hold with the screen, then
 * arranges them. Closing returns to the screen that opened it.
 */
package net.lannono.geogenCore.client.screen;

import java.net.URI;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;
import net.lannono.geogenCore.GeogenesisCore;
import net.lannono.geogenCore.client.GeogenesisClientConfig;

public final class GeogenesisCoreInfoScreen extends Screen {
    /**
     * Maximum width, in pixels, that the two description blocks wrap to.
     */
    private static final int CONTENT_WIDTH = 360;
    private static final String MODRINTH_COLLECTION_URL = "https://modrinth.com/collection/YOUR_COLLECTION_ID";

    /**
     * Screen restored on close; when the client tick opens this screen, it is the title screen.
     */
    private final Screen parent;
    private final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this);

    public GeogenesisCoreInfoScreen(Screen parent) {
        super(Component.translatable("screen.geogen_core.core_only.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        layout.addTitleHeader(title, font);

        LinearLayout contents = LinearLayout.vertical().spacing(10);
        contents.defaultCellSetting().alignHorizontallyCenter();
        contents.addChild(new StringWidget(Component.translatable("screen.geogen_core.core_only.heading"), font));
        contents.addChild(new MultiLineTextWidget(
                Component.translatable("screen.geogen_core.core_only.description"),
                font
        ).setMaxWidth(CONTENT_WIDTH).setCentered(true));
        contents.addChild(new MultiLineTextWidget(
                Component.translatable("screen.geogen_core.core_only.modules"),
                font
        ).setMaxWidth(CONTENT_WIDTH).setCentered(true));
        layout.addToContents(contents);

        LinearLayout footer = LinearLayout.horizontal().spacing(8);
        footer.addChild(Checkbox.builder(
                        Component.translatable("screen.geogen_core.core_only.dont_remind"),
                        font
                )
                .selected(GeogenesisClientConfig.hideCoreOnlyWarning())
                .onValueChange((checkbox, checked) -> GeogenesisClientConfig.setHideCoreOnlyWarning(checked))
                .build());

        SpriteIconButton collectionButton = SpriteIconButton.builder(
                        Component.translatable("screen.geogen_core.core_only.open_collection"),
                        button -> Util.getPlatform().openUri(URI.create(MODRINTH_COLLECTION_URL)),
                        true
                )
                .size(20, 20)
                .sprite(GeogenesisCore.id("modrinth"), 15, 15)
                .narration(defaultNarration -> Component.translatable("screen.geogen_core.core_only.open_collection.narration"))
                .build();
        collectionButton.setTooltip(Tooltip.create(Component.translatable("screen.geogen_core.core_only.open_collection.tooltip")));
        footer.addChild(collectionButton);
        footer.addChild(Button.builder(CommonComponents.GUI_OK, button -> onClose()).width(90).build());
        layout.addToFooter(footer);
        // Widgets are added to the screen only after every layout is filled, so that widgets added
        // to a layout later would neither render nor take input.
        layout.visitWidgets(this::addRenderableWidget);
        repositionElements();
    }

    @Override
    protected void repositionElements() {
        layout.arrangeElements();
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
