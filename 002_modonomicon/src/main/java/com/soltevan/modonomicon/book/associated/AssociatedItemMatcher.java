package com.soltevan.modonomicon.book.associated;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

/**
 * Matches stacks against an item template associated with book content.
 */
public final class AssociatedItemMatcher {
    private AssociatedItemMatcher() {
    }

    /**
     * Same item and same components as the template; the count is ignored.
     */
    public static boolean matches(ItemStackTemplate template, ItemStack stack) {
        return !stack.isEmpty() && ItemStack.isSameItemSameComponents(template.create(), stack);
    }
}
