// Stand-in for Minecraft's DisplayInfo (not served by any registry): the icon, title and description an advancement is shown with.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStackTemplate;

public final class DisplayInfo {
    private final ItemStackTemplate icon;
    private final Component title;
    private final Component description;

    public DisplayInfo(ItemStackTemplate icon, Component title, Component description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public ItemStackTemplate getIcon() {
        return this.icon;
    }

    public Component getTitle() {
        return this.title;
    }

    public Component getDescription() {
        return this.description;
    }
}
