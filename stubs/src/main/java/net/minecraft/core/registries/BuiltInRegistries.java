// Stand-in for Minecraft's BuiltInRegistries (not served by any registry): the item registry, filled by Items.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);

    static {
        // Whichever class is touched first, the registry holds every item (and its tags) once either is ready.
        Items.bootstrap();
    }

    private BuiltInRegistries() {
    }
}
