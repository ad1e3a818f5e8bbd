// Stand-in for Minecraft's ParticleType (not served by any registry): a named kind of particle.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleType<T extends ParticleOptions> {
    private final Identifier id;

    public ParticleType(Identifier id) {
        this.id = id;
    }

    public Identifier id() {
        return this.id;
    }

    @Override
    public String toString() {
        return this.id.toString();
    }
}
