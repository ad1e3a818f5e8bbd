/*
 * A condition that always passes with no tooltip, like the none condition, but written under its
 * own type id so that an explicit choice keeps that id through a codec round trip.
 */
package com.soltevan.modonomicon.book.conditions;

import com.soltevan.modonomicon.api.ModonomiconConstants.Data.Condition;
import com.soltevan.modonomicon.book.conditions.context.BookConditionContext;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/**
 * Explicitly always unlocked, e.g. to keep generated conditions off an entry.
 */
public class BookTrueCondition extends BookCondition {
    public BookTrueCondition() {
        super(Optional.empty());
    }

    @Override
    public Identifier getType() {
        return Condition.TRUE;
    }

    @Override
    public boolean test(BookConditionContext context, Player player) {
        return true;
    }
}
