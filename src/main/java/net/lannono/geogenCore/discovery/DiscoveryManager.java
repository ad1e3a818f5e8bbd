/*
 * Server-side operations on a player's discoveries that keep three things together: the attached
 * discovery data, the advancement whose id DiscoveryIds derives from the discovery id, and the
 * DiscoveryEvents callbacks. unlock and progress change the attachment, set it again, grant the
 * advancement and fire an event only when something changed. reset and resetAll revoke
 * advancements, clear data, set the attachment again and always fire their event.
 */
package net.lannono.geogenCore.discovery;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.lannono.geogenCore.api.DiscoveryIds;
import net.lannono.geogenCore.api.event.DiscoveryEvents;

public final class DiscoveryManager {
    private DiscoveryManager() {
    }

    public static boolean unlock(ServerPlayer player, Identifier id) {
        PlayerDiscoveries discoveries = player.getAttachedOrCreate(DiscoveryAttachments.DISCOVERIES);
        boolean changed = discoveries.unlock(id);
        if (!changed) return false;

        // The instance was edited in place; passing it back through setAttached lets the
        // attachment system register the change so it is saved and synced to clients.
        player.setAttached(DiscoveryAttachments.DISCOVERIES, discoveries);
        grantAdvancement(player, DiscoveryIds.advancement(id));
        DiscoveryEvents.UNLOCKED.invoker().onUnlocked(player, id);
        return true;
    }

    public static boolean progress(ServerPlayer player, Identifier id, int level) {
        PlayerDiscoveries discoveries = player.getAttachedOrCreate(DiscoveryAttachments.DISCOVERIES);
        // The old level is read before the change so the event can carry both values, for example
        // 1 and 4.
        int oldLevel = discoveries.level(id);
        boolean changed = discoveries.progress(id, level);
        if (!changed) return false;

        player.setAttached(DiscoveryAttachments.DISCOVERIES, discoveries);
        grantAdvancement(player, DiscoveryIds.advancement(id));
        DiscoveryEvents.PROGRESSED.invoker().onProgressed(player, id, oldLevel, level);
        return true;
    }

    public static boolean has(ServerPlayer player, Identifier id) {
        return player.getAttachedOrCreate(DiscoveryAttachments.DISCOVERIES).has(id);
    }

    public static int level(ServerPlayer player, Identifier id) {
        return player.getAttachedOrCreate(DiscoveryAttachments.DISCOVERIES).level(id);
    }

    private static void grantAdvancement(ServerPlayer player, Identifier id) {
        // An advancement that is not in the loaded data is skipped without error, so a discovery
        // works without a matching advancement.
        AdvancementHolder advancement = player.level().getServer().getAdvancements().get(id);
        if (advancement == null) return;

        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
        // Awarding every remaining criterion completes the advancement, whatever criteria it
        // defines.
        for (String criterion : progress.getRemainingCriteria()) {
            player.getAdvancements().award(advancement, criterion);
        }
    }

    public static void reset(ServerPlayer player, Identifier id) {
        PlayerDiscoveries discoveries = player.getAttachedOrCreate(DiscoveryAttachments.DISCOVERIES);
        discoveries.reset(id);
        revokeAdvancement(player, DiscoveryIds.advancement(id));
        player.setAttached(DiscoveryAttachments.DISCOVERIES, discoveries);
        DiscoveryEvents.RESET.invoker().onReset(player, id);
    }

    public static void resetAll(ServerPlayer player) {
        PlayerDiscoveries discoveries = player.getAttachedOrCreate(DiscoveryAttachments.DISCOVERIES);
        // Advancements are revoked before resetAll because the unlocked list used to find them is
        // empty afterwards.
        for (Identifier id : discoveries.unlockedList()) {
            revokeAdvancement(player, DiscoveryIds.advancement(id));
        }
        discoveries.resetAll();
        player.setAttached(DiscoveryAttachments.DISCOVERIES, discoveries);
        DiscoveryEvents.RESET_ALL.invoker().onResetAll(player);
    }

    private static void revokeAdvancement(ServerPlayer player, Identifier id) {
        AdvancementHolder advancement = player.level().getServer().getAdvancements().get(id);
        if (advancement == null) return;

        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
        // Revoking every completed criterion puts the advancement back to not started, so it can
        // be earned again.
        for (String criterion : progress.getCompletedCriteria()) {
            player.getAdvancements().revoke(advancement, criterion);
        }
    }
}
