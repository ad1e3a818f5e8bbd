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
     * Same item, carrying every component the template sets; the count, the damage and other
     * components are ignored.
     */
    public static boolean matches(ItemStackTemplate template, ItemStack stack) {
        return !stack.isEmpty() && ItemStack.isSameItem(template.create(), stack)
                && template.components().entrySet().stream().allMatch(component -> java.util.Objects.equals(stack.get(component.getKey()), component.getValue()));
    }
}
