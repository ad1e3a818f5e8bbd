package com.soltevan.modonomicon.research.hook;

import net.minecraft.world.item.ItemStack;

/**
 * The player acquired the stack.
 */
public record ItemAcquiredContext(ItemStack stack) implements TriggerContext {
}
