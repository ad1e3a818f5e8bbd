// Stand-in for Minecraft's ItemParticleOption (not served by any registry): item-break particles showing one item.
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(ParticleType<ItemParticleOption> type, Item item) implements ParticleOptions {
    @Override
    public ParticleType<ItemParticleOption> getType() {
        return this.type;
    }

    public Item getItem() {
        return this.item;
    }
}
