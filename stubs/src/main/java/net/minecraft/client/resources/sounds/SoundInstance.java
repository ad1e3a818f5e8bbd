// Stand-in for Minecraft's SoundInstance (not served by any registry): a sound to play.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
