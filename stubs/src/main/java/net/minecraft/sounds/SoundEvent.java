// Stand-in for Minecraft's SoundEvent (not served by any registry): a named sound; headless, nothing is heard.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
    public static SoundEvent createVariableRangeEvent(Identifier location) {
        return new SoundEvent(location);
    }
}
