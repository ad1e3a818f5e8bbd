/*
 * Checks one stage of one research node for a player. The codec reads required "node" and "stage"
 * ids, and test resolves the stage id to its node and index through the loaded research data
 * before asking the player's research state.
 */
package com.soltevan.modonomicon.book.conditions;

import com.soltevan.modonomicon.api.ModonomiconConstants.Data.Condition;
import com.soltevan.modonomicon.book.conditions.context.BookConditionContext;
import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.data.ResearchDataManager;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/**
 * Holds once the player has completed the given stage of the given research node.
 */
public class BookResearchStageCompletedCondition extends BookCondition {
    public static final MapCodec<BookResearchStageCompletedCondition> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            tooltipField().forGetter(BookCondition::getTooltip),
            Identifier.CODEC.fieldOf("node").forGetter(BookResearchStageCompletedCondition::getNode),
            Identifier.CODEC.fieldOf("stage").forGetter(BookResearchStageCompletedCondition::getStage)
    ).apply(i, BookResearchStageCompletedCondition::new));

    private final Identifier node;
    private final Identifier stage;

    public BookResearchStageCompletedCondition(Optional<Component> tooltip, Identifier node, Identifier stage) {
        super(tooltip);
        this.node = node;
        this.stage = stage;
    }

    public Identifier getNode() {
        return this.node;
    }

    public Identifier getStage() {
        return this.stage;
    }

    @Override
    public Identifier getType() {
        return Condition.RESEARCH_STAGE_COMPLETED;
    }

    /**
     * False when the stage is unknown or belongs to another node.
     */
    @Override
    public boolean test(BookConditionContext context, Player player) {
        // The stage locations map a stage id to the node that owns it and its position there, so
        // this lookup uses the stage id alone.
        var location = ResearchDataManager.get().data().stageLocations().get(this.stage);
        // Example: if stage s sits at index 2 of node A, a condition naming node B and stage s is
        // false even when that stage is done, while one naming node A checks index 2.
        return location != null && location.nodeId().equals(this.node)
                && ResearchServices.state().getStateFor(player).isStageCompleted(this.node, location.stageIndex());
    }
}
