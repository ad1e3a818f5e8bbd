// Stand-in for Fabric API's AttachmentType (not served by any registry): a kind of data attached to entities, with its initializer, save codec and sync codec.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import org.jetbrains.annotations.Nullable;

import java.util.function.Supplier;

/**
 * @param persistenceCodec saves and loads the value with the entity; null when it is not saved
 */
public record AttachmentType<A>(Identifier identifier, @Nullable Supplier<A> initializer, @Nullable Codec<A> persistenceCodec,
                                @Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec,
                                @Nullable AttachmentSyncPredicate syncPredicate) {
    public boolean isPersistent() {
        return this.persistenceCodec != null;
    }
}
