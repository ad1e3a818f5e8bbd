/*
 * A condition that always passes and has no tooltip. BookEntry, BookPage and BookEntryTab fall
 * back to a new instance of it when no condition is given.
 */
package com.soltevan.modonomicon.book.conditions;

import com.soltevan.modonomicon.api.ModonomiconConstants.Data.Condition;
import com.soltevan.modonomicon.book.conditions.context.BookConditionContext;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/**
 * No condition set: always unlocked.
 */
public class BookNoneCondition extends BookCondition {
    public BookNoneCondition() {
        super(Optional.empty());
    }

    @Override
    public Identifier getType() {
        // Written as just the type id, since the dispatch uses a unit codec for it.
        return Condition.NONE;
    }

    @Override
    public boolean test(BookConditionContext context, Player player) {
        return true;
    }
}
