// Stand-in for Minecraft's SoundManager (not served by any registry): the headless client plays no sounds.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public void play(SoundInstance sound) {
    }
}
