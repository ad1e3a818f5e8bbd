package com.soltevan.modonomicon.scholarship;

import com.soltevan.modonomicon.research.cost.ResearchCostEntry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Tells the player, as an overlay message, how a scholarship request from the book went.
 */
public final class ScholarshipFeedback {
    private static final String PREFIX = "modonomicon.scholarship.feedback.";

    private ScholarshipFeedback() {
    }

    public static void performed(ServerPlayer player) {
        send(player, Component.translatableWithFallback(PREFIX + "performed", "Done.").withStyle(ChatFormatting.GREEN));
    }

    /**
     * Names each cost entry the player cannot cover.
     */
    public static void missing(ServerPlayer player, List<ResearchCostEntry> missing) {
        var message = Component.translatableWithFallback(PREFIX + "missing", "You still need:").withStyle(ChatFormatting.RED);
        for (var entry : missing) {
            message.append(" ").append(entry.describe());
        }
        send(player, message);
    }

    /**
     * The request is valid, but it would change nothing or cannot run right now.
     */
    public static void unavailable(ServerPlayer player) {
        send(player, Component.translatableWithFallback(PREFIX + "unavailable", "That is not possible right now.").withStyle(ChatFormatting.YELLOW));
    }

    /**
     * The request does not fit the player's research, e.g. a stage that is not theirs to do.
     */
    public static void invalid(ServerPlayer player) {
        send(player, Component.translatableWithFallback(PREFIX + "invalid", "That cannot be done.").withStyle(ChatFormatting.RED));
    }

    /**
     * The player learned something through what they just did.
     */
    public static void learned(ServerPlayer player) {
        send(player, Component.translatableWithFallback(PREFIX + "learned", "You learned something new.").withStyle(ChatFormatting.AQUA));
    }

    private static void send(ServerPlayer player, Component message) {
        player.displayClientMessage(message, true);
    }
}
