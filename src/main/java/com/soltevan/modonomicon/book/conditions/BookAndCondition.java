/*
 * Combines child conditions with a logical AND. The codec reads a required "children" list,
 * decoding each child through the shared condition dispatch, and test asks each child in order,
 * passing the same context and player.
 */
package com.soltevan.modonomicon.book.conditions;

import com.soltevan.modonomicon.api.ModonomiconConstants.Data.Condition;
import com.soltevan.modonomicon.book.conditions.context.BookConditionContext;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/**
 * Holds when every child holds; no children means it holds.
 */
public class BookAndCondition extends BookCondition {
    public static final MapCodec<BookAndCondition> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            tooltipField().forGetter(BookCondition::getTooltip),
            BookCondition.CODEC.listOf().fieldOf("children").forGetter(BookAndCondition::getChildren)
    ).apply(i, BookAndCondition::new));

    private final List<BookCondition> children;

    public BookAndCondition(Optional<Component> tooltip, List<BookCondition> children) {
        super(tooltip);
        // List.copyOf keeps an unmodifiable snapshot, so later changes to the caller's list do not
        // reach this condition, and a null child fails here with an exception.
        this.children = List.copyOf(children);
    }

    public List<BookCondition> getChildren() {
        return this.children;
    }

    @Override
    public Identifier getType() {
        return Condition.AND;
    }

    @Override
    public boolean test(BookConditionContext context, Player player) {
        // allMatch stops at the first failing child, and with no children it returns true.
        return this.children.stream().allMatch(child -> child.test(context, player));
    }
}
