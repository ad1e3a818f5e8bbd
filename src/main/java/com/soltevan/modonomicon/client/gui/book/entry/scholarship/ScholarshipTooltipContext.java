package com.soltevan.modonomicon.client.gui.book.entry.scholarship;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * What a tooltip's lines may ask of the surrounding page: the row, who is reading, and where in the research the
 * row sits.
 *
 * @param blockTitle the title of the block the row belongs to
 * @param stageTitle the name of the stage the row describes, {@code null} when it describes no stage
 * @param nextStage  whether {@code stageTitle} is the player's next step
 */
public record ScholarshipTooltipContext(ScholarshipRow row, @Nullable Player player, Component blockTitle,
                                        @Nullable Component stageTitle, boolean nextStage) {

}
