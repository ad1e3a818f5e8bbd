// Stand-in for Minecraft's ParticleOptions (not served by any registry): what a level is asked to spawn as particles; headless, nothing is drawn.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
