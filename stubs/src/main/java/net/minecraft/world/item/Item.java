// Stand-in for Minecraft's Item (not served by any registry): an item kind with its id, English name, stack size and durability; registers itself in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final Holder.Reference<Item> builtInRegistryHolder;
    private final String descriptionId;
    private final String name;
    private final int maxStackSize;
    private final int maxDamage;

    /**
     * @param kind "item", or "block" for block items (it prefixes the description id)
     * @param name the English name, shown when no lang file names the item
     * @param maxDamage the durability; 0 for items that take no damage
     */
    public Item(Identifier id, String kind, String name, int maxStackSize, int maxDamage) {
        this.descriptionId = Util.makeDescriptionId(kind, id);
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
        this.builtInRegistryHolder = BuiltInRegistries.ITEM.register(id, this);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return this.builtInRegistryHolder;
    }

    public String getDescriptionId() {
        return this.descriptionId;
    }

    public Component getName() {
        return Component.translatableWithFallback(this.descriptionId, this.name);
    }

    public int getDefaultMaxStackSize() {
        return this.maxStackSize;
    }

    public int getMaxDamage() {
        return this.maxDamage;
    }

    @Override
    public String toString() {
        return this.builtInRegistryHolder.key().identifier().toString();
    }
}
