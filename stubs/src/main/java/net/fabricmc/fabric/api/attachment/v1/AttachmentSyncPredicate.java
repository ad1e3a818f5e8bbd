// Stand-in for Fabric API's AttachmentSyncPredicate (not served by any registry): which players an attachment is synced to.
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.server.level.ServerPlayer;

import java.util.function.BiPredicate;

@FunctionalInterface
public interface AttachmentSyncPredicate extends BiPredicate<Object, ServerPlayer> {
    /** Synced to every player. */
    static AttachmentSyncPredicate all() {
        return (target, player) -> true;
    }
}
