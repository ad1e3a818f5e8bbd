// Stand-in for Minecraft's SimpleSoundInstance (not served by any registry): a sound with a pitch; sounds are no-ops headless.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(SoundEvent sound, float pitch) implements SoundInstance {
    /** A user-interface sound such as a button click. */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch);
    }
}
