package com.soltevan.modonomicon.research;

import com.soltevan.modonomicon.research.data.ResearchToastDefinition;
import com.soltevan.modonomicon.scholarship.ScholarshipFeedback;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * What the player is told about research progress they made.
 */
public final class ResearchFeedback {
    private ResearchFeedback() {
    }

    /**
     * The player learned something by doing it, e.g. using an item a hook waited for.
     */
    public static void learned(ServerPlayer player) {
        ScholarshipFeedback.learned(player);
    }

    /**
     * Shows the toast as an overlay message: its title, then its description.
     */
    public static void toast(ServerPlayer player, ResearchToastDefinition toast) {
        player.displayClientMessage(Component.translatable(toast.title(), toast.args().toArray())
                .append(": ").append(Component.translatable(toast.description())), true);
    }
}
