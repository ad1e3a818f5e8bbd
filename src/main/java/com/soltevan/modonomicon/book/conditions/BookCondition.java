package com.soltevan.modonomicon.book.conditions;

import com.soltevan.modonomicon.api.ModonomiconConstants.Data.Condition;
import com.soltevan.modonomicon.book.conditions.context.BookConditionContext;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/**
 * Decides whether a category, entry or page is unlocked for a player. Written to JSON as an object
 * with a "type" id, an optional "tooltip" (shown while locked) and the type's own keys.
 */
public abstract class BookCondition {
    /**
     * Built on first use, since the condition classes read {@link #CODEC} while they initialise.
     */
    public static final Codec<BookCondition> CODEC = Codec.of(condition -> BookCondition.dispatch().write(condition),
            json -> BookCondition.dispatch().read(json));

    private static Codec<BookCondition> dispatch;

    protected final Optional<Component> tooltip;

    protected BookCondition(Optional<Component> tooltip) {
        this.tooltip = tooltip;
    }

    private static Codec<BookCondition> dispatch() {
        if (dispatch == null) {
            Map<Identifier, MapCodec<? extends BookCondition>> types = Map.of(
                    Condition.NONE, MapCodec.unit(new BookNoneCondition()),
                    Condition.TRUE, MapCodec.unit(new BookTrueCondition()),
                    Condition.AND, BookAndCondition.MAP_CODEC,
                    Condition.RESEARCH_NODE_UNLOCKED, BookResearchNodeUnlockedCondition.MAP_CODEC,
                    Condition.RESEARCH_STAGE_COMPLETED, BookResearchStageCompletedCondition.MAP_CODEC);
            dispatch = Identifier.CODEC.validate(type -> types.containsKey(type) ? DataResult.success(type)
                            : DataResult.error(() -> "Unknown book condition type: " + type))
                    .dispatch("type", BookCondition::getType, types::get);
        }
        return dispatch;
    }

    protected static MapCodec<Optional<Component>> tooltipField() {
        return ComponentSerialization.CODEC.optionalFieldOf("tooltip");
    }

    public abstract Identifier getType();

    public abstract boolean test(BookConditionContext context, Player player);

    public Optional<Component> getTooltip() {
        return this.tooltip;
    }
}
