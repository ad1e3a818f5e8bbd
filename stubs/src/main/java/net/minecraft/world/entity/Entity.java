// Stand-in for Minecraft's Entity (not served by any registry): something in a level with an id and a position; it also holds the Fabric data attachments and saves/loads the persistent ones.
package net.minecraft.world.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class Entity {
    protected final Level level;
    protected final UUID uuid;
    protected Vec3 position = Vec3.ZERO;
    /** Fabric attachments of this entity, one value per attachment type. */
    protected Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level level() {
        return this.level;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public Vec3 position() {
        return this.position;
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) this.attachments.get(type);
    }

    /** Creates the value with the type's initializer when none is attached yet. */
    public <A> A getAttachedOrCreate(AttachmentType<A> type) {
        A value = this.getAttached(type);
        if (value == null) {
            if (type.initializer() == null) {
                throw new IllegalArgumentException("Attachment " + type.identifier() + " has no initializer");
            }
            value = type.initializer().get();
            this.attachments.put(type, value);
        }
        return value;
    }

    /** Returns the previous value; null removes the attachment. */
    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? this.attachments.remove(type) : this.attachments.put(type, value));
    }

    public boolean hasAttached(AttachmentType<?> type) {
        return this.attachments.containsKey(type);
    }

    /** The persistent attachments, each encoded with its type's codec under the type's id, as the entity's save data holds them. */
    public JsonObject saveAttachments() {
        JsonObject saved = new JsonObject();
        for (AttachmentType<?> type : AttachmentRegistry.types()) {
            if (type.isPersistent() && this.hasAttached(type)) {
                saved.add(type.identifier().toString(), this.encodeAttachment(type));
            }
        }
        return saved;
    }

    private <A> JsonElement encodeAttachment(AttachmentType<A> type) {
        return type.persistenceCodec().encodeStart(JsonOps.INSTANCE, this.getAttached(type)).getOrThrow();
    }

    /** Replaces the persistent attachments with those of saved data, decoded with each type's codec. */
    public void loadAttachments(JsonObject saved) {
        for (AttachmentType<?> type : AttachmentRegistry.types()) {
            if (type.isPersistent()) {
                JsonElement json = saved.get(type.identifier().toString());
                this.attachments.remove(type);
                if (json != null) {
                    this.attachments.put(type, type.persistenceCodec().parse(JsonOps.INSTANCE, json).getOrThrow());
                }
            }
        }
    }
}
