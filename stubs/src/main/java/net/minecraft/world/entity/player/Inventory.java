// Stand-in for Minecraft's Inventory (not served by any registry): a player's 41 item slots (0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    /** The armour and offhand slots behind the main inventory. */
    public static final Map<Integer, EquipmentSlot> EQUIPMENT_SLOT_MAPPING = Map.of(
            36, EquipmentSlot.FEET, 37, EquipmentSlot.LEGS, 38, EquipmentSlot.CHEST, 39, EquipmentSlot.HEAD,
            SLOT_OFFHAND, EquipmentSlot.OFFHAND);

    public final Player player;
    private final List<ItemStack> items = new ArrayList<>();
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        for (int slot = 0; slot <= SLOT_OFFHAND; slot++) {
            this.items.add(ItemStack.EMPTY);
        }
    }

    public int getContainerSize() {
        return this.items.size();
    }

    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < this.items.size() ? this.items.get(slot) : ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        this.items.set(slot, stack);
        this.setChanged();
    }

    /** Splits up to count items off the slot and returns them. */
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = this.getItem(slot);
        if (stack.isEmpty() || count <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack removed = stack.split(count);
        if (stack.isEmpty()) {
            this.items.set(slot, ItemStack.EMPTY);
        }
        this.setChanged();
        return removed;
    }

    /**
     * Merges the stack into matching main-inventory stacks, then into empty slots; what is added
     * leaves the given stack. True when anything was added.
     */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
            ItemStack held = this.items.get(slot);
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                if (moved > 0) {
                    held.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
            if (this.items.get(slot).isEmpty()) {
                this.items.set(slot, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
            }
        }
        this.setChanged();
        return stack.getCount() < before;
    }

    public int countItem(Item item) {
        int count = 0;
        for (ItemStack stack : this.items) {
            if (stack.is(item)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    public boolean contains(ItemStack wanted) {
        for (ItemStack stack : this.items) {
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, wanted)) {
                return true;
            }
        }
        return false;
    }

    public int getSelectedSlot() {
        return this.selected;
    }

    public void setSelectedSlot(int slot) {
        this.selected = slot;
    }

    /** Nothing watches the inventory in the stand-in world, so there is nobody to tell. */
    public void setChanged() {
    }
}
