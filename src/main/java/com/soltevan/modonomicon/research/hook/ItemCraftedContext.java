package com.soltevan.modonomicon.research.hook;

import net.minecraft.world.item.ItemStack;

/**
 * The player crafted the stack.
 */
public record ItemCraftedContext(ItemStack stack) implements TriggerContext {
}
