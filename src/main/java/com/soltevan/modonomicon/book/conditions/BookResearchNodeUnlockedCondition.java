/*
 * Ties unlocking to research progress. The codec reads a required "node" id, and test hands it
 * with the player to isNodeComplete, which compares the node's stage list in the loaded research
 * data against the player's research state.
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
 * Holds once the player has completed the research node: the node is started and all of its
 * stages are done (a node without stages counts once started).
 */
public class BookResearchNodeUnlockedCondition extends BookCondition {
    public static final MapCodec<BookResearchNodeUnlockedCondition> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            tooltipField().forGetter(BookCondition::getTooltip),
            Identifier.CODEC.fieldOf("node").forGetter(BookResearchNodeUnlockedCondition::getNode)
    ).apply(i, BookResearchNodeUnlockedCondition::new));

    private final Identifier node;

    public BookResearchNodeUnlockedCondition(Optional<Component> tooltip, Identifier node) {
        super(tooltip);
        this.node = node;
    }

    /**
     * False for a node the loaded research data does not know.
     */
    public static boolean isNodeComplete(Player player, Identifier nodeId) {
        // The definition is looked up first, so a node the data does not know fails without
        // reading the player's state.
        var node = ResearchDataManager.get().data().nodeDefinitions().get(nodeId);
        if (node == null) {
            return false;
        }
        var state = ResearchServices.state().getStateFor(player);
        // Uses >= against the definition's stage count. A node with 3 stages needs 3 completed
        // ones, and 2 gives false. A node with no stages passes once started, as 0 >= 0.
        return state.isNodeStarted(nodeId) && state.completedStageCount(nodeId) >= node.stages().size();
    }

    public Identifier getNode() {
        return this.node;
    }

    @Override
    public Identifier getType() {
        return Condition.RESEARCH_NODE_UNLOCKED;
    }

    @Override
    public boolean test(BookConditionContext context, Player player) {
        // The context is unused, so the result depends only on the player and the node.
        return isNodeComplete(player, this.node);
    }
}
