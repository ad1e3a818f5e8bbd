// Stand-in for Minecraft's PlayerAdvancements (not served by any registry): one player's progress on each advancement; completing one is printed as a chat line.
package net.minecraft.server;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.HashMap;
import java.util.Map;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return this.progress.computeIfAbsent(advancement, holder -> {
            AdvancementProgress started = new AdvancementProgress();
            started.update(holder.value().requirements());
            return started;
        });
    }

    /** True when the criterion was newly granted. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress progress = this.getOrStartProgress(advancement);
        boolean wasDone = progress.isDone();
        if (!progress.grantProgress(criterion)) {
            return false;
        }
        if (!wasDone && progress.isDone()) {
            this.player.sendSystemMessage(Component.literal(this.player.getScoreboardName() + " has made the advancement " + advancement.id()));
        }
        return true;
    }

    /** True when the criterion was newly revoked. */
    public boolean revoke(AdvancementHolder advancement, String criterion) {
        return this.getOrStartProgress(advancement).revokeProgress(criterion);
    }
}
