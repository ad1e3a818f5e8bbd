/*
 * Defines a cost that wears down one matching, damageable, unbroken item by a fixed amount. plan
 * walks the slots in preference order and claims the first usable slot that still has unclaimed
 * items, reserving the whole slot in the shared plan so no other entry can draw from it. apply
 * then damages each reserved slot. Items in the selected or equipment slots are damaged through
 * the player's equipment handling, and items elsewhere get the break sound and particles played
 * here.
 */
package com.soltevan.modonomicon.research.cost;

import com.soltevan.modonomicon.registry.ResearchCostTypeRegistry;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Wears a matching damageable item from the player's inventory, preferring the selected slot,
 * then the offhand, the rest of the inventory and finally the armour slots.
 */
public record DurabilityCostEntry(ResearchItemMatcher item, int amount) implements ResearchCostEntry {
    /**
     * amount must be at least 1 and has no upper bound tied to an item's remaining durability.
     */
    public static final MapCodec<DurabilityCostEntry> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ResearchItemMatcher.CODEC.fieldOf("item").forGetter(DurabilityCostEntry::item),
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("amount").forGetter(DurabilityCostEntry::amount)
    ).apply(instance, DurabilityCostEntry::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, DurabilityCostEntry> STREAM_CODEC = StreamCodec.composite(
            ResearchItemMatcher.STREAM_CODEC, DurabilityCostEntry::item,
            ByteBufCodecs.VAR_INT, DurabilityCostEntry::amount,
            DurabilityCostEntry::new);

    @Override
    public ResearchCostType<?> type() {
        return ResearchCostTypeRegistry.DURABILITY;
    }

    @Override
    public int planRank() {
        // Below the interface default of 1.
        return 0;
    }

    @Override
    public int heldCount(Player player) {
        // Counts usable slots, not durability points: two matching swords report 2 however worn
        // they are.
        var inventory = player.getInventory();
        var held = 0;
        for (var slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (this.isUsable(inventory.getItem(slot))) {
                held++;
            }
        }

        return held;
    }

    @Override
    public boolean plan(ResearchCostPlan plan) {
        // A single usable item carries the whole amount.
        for (var slot : durabilitySlots(plan.player().getInventory())) {
            // The size check keeps the fixed slot list inside a smaller inventory. free > 0 skips
            // empty slots and slots an earlier entry has already reserved.
            if (slot < plan.size() && plan.free(slot) > 0 && this.isUsable(plan.stack(slot))) {
                // The amount is recorded even when it exceeds the item's remaining durability, and
                // claim sets the slot's free count to zero.
                plan.claim(this, slot, this.amount);
                return true;
            }
        }

        return false;
    }

    @Override
    public void apply(ServerPlayer player, ResearchCostPlan plan) {
        for (var reservation : plan.reservationsOf(this)) {
            // A successful plan call records one reservation, so this normally damages one slot.
            damage(player, reservation.slot(), reservation.amount());
        }
    }

    @Override
    public Component describe() {
        return Component.translatable("modonomicon.gui.scholarship.cost.durability", this.amount, this.item.displayName());
    }

    private boolean isUsable(ItemStack stack) {
        return this.item.matches(stack) && stack.isDamageableItem() && !stack.isBroken();
    }

    private static void damage(ServerPlayer player, int slot, int amount) {
        var inventory = player.getInventory();
        var stack = inventory.getItem(slot);
        var level = player.level();

        var equipmentSlot = equipmentSlot(inventory, slot);
        if (equipmentSlot != null) {
            // Equipped items break through the player's regular equipment handling.
            stack.hurtAndBreak(amount, player, equipmentSlot);
            return;
        }

        // Items elsewhere in the inventory get the break sound and particles played here.
        var broken = stack.copy();
        stack.hurtAndBreak(amount, level, player, item -> {
            var position = player.position();
            level.playSound(null, position.x, position.y, position.z, SoundEvents.ITEM_BREAK,
                    SoundSource.PLAYERS, 0.8F, 0.8F + level.getRandom().nextFloat() * 0.4F);
            level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, broken.getItem()),
                    position.x, position.y + 1.0, position.z, 8, 0.1, 0.1, 0.1, 0.05);
        });
    }

    private static EquipmentSlot equipmentSlot(Inventory inventory, int slot) {
        // The selected hotbar slot counts as the main hand. Other slots go through the inventory's
        // own mapping, and a slot it does not map takes the plain path in damage.
        if (slot == inventory.getSelectedSlot()) {
            return EquipmentSlot.MAINHAND;
        }

        return Inventory.EQUIPMENT_SLOT_MAPPING.get(slot);
    }

    private static List<Integer> durabilitySlots(Inventory inventory) {
        // Selected slot, offhand (40), the other main inventory slots (0-35), then armour (36-39).
        var slots = new ArrayList<Integer>();
        // Example with slot 3 selected: 3, 40, 0, 1, 2, 4 through 35, then 36 through 39, giving
        // 41 slots with no duplicates.
        var selected = inventory.getSelectedSlot();
        slots.add(selected);
        slots.add(Inventory.SLOT_OFFHAND);
        for (var slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
            if (slot != selected) {
                slots.add(slot);
            }
        }
        for (var slot = Inventory.INVENTORY_SIZE; slot < Inventory.SLOT_OFFHAND; slot++) {
            slots.add(slot);
        }

        return slots;
    }
}
