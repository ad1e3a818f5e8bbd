package com.soltevan.modonomicon.research.hook;

import net.minecraft.world.item.ItemStack;

/**
 * The player used the stack.
 */
public record ItemUsedContext(ItemStack stack) implements TriggerContext {
}
