/*
 * Registers the player attachment that holds discoveries. It is created empty on first access,
 * saved with player data through the record codec, and synced through the stream codec with a
 * predicate that sends it to all players.
 */
package net.lannono.geogenCore.discovery;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.lannono.geogenCore.GeogenesisCore;

public final class DiscoveryAttachments {
    public static final AttachmentType<PlayerDiscoveries> DISCOVERIES =
            AttachmentRegistry.create(
                    GeogenesisCore.id("discoveries"),
                    builder -> builder
                            .initializer(PlayerDiscoveries::new)
                            .persistent(PlayerDiscoveries.CODEC)
                            .syncWith(PlayerDiscoveries.STREAM_CODEC, AttachmentSyncPredicate.all())
            );

    private DiscoveryAttachments() {
    }

    /**
     * Calling this loads the class, and loading the class is what runs the static registration
     * above.
     */
    public static void init() {
    }
}
