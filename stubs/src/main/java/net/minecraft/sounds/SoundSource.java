// Stand-in for Minecraft's SoundSource (not served by any registry): the volume category of a sound.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
