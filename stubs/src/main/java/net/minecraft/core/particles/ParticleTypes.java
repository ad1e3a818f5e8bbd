// Stand-in for Minecraft's ParticleTypes (not served by any registry): the particle kinds the code spawns.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>(Identifier.withDefaultNamespace("item"));

    private ParticleTypes() {
    }
}
