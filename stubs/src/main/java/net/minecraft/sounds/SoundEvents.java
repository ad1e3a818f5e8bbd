// Stand-in for Minecraft's SoundEvents (not served by any registry): the sounds the code plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ITEM_BREAK = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.item.break"));
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("ui.button.click")));
    public static final SoundEvent VILLAGER_NO = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.villager.no"));

    private SoundEvents() {
    }
}
