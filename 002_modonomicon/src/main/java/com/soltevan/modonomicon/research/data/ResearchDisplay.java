package com.soltevan.modonomicon.research.data;

import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.research.action.ResearchAction;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * Display data of a research node: icon, name, description, optional group and optional action. All fields are
 * optional.
 *
 * @param group The group to file this research under in displays that use research groups.
 */
public record ResearchDisplay(Optional<BookIcon> icon,
                              Optional<Component> title,
                              Optional<Component> description,
                              Optional<Identifier> group,
                              Optional<ResearchAction> action) {
    /**
     * All five fields are absent. Decoding an empty object yields an equal value.
     */
    public static final ResearchDisplay EMPTY = new ResearchDisplay(Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());

    public static ResearchDisplay of(@Nullable BookIcon icon, @Nullable Component title, @Nullable Component description) {
        // Null arguments become empty. Group and action always start empty; set them with
        // withGroup and withAction.
        return new ResearchDisplay(Optional.ofNullable(icon), Optional.ofNullable(title), Optional.ofNullable(description), Optional.empty(), Optional.empty());
    }

    public ResearchDisplay withGroup(@Nullable Identifier group) {
        // Returns a copy and leaves this instance unchanged. A null group clears it.
        return new ResearchDisplay(this.icon, this.title, this.description, Optional.ofNullable(group), this.action);
    }

    public ResearchDisplay withAction(@Nullable ResearchAction action) {
        // Returns a copy and leaves this instance unchanged. A null action clears it.
        return new ResearchDisplay(this.icon, this.title, this.description, this.group, Optional.ofNullable(action));
    }

    /**
     * Every key is optional. A missing key decodes to Optional.empty().
     */
    public static final Codec<ResearchDisplay> CODEC = RecordCodecBuilder.create(i -> i.group(
            BookIcon.CODEC.optionalFieldOf("icon").forGetter(ResearchDisplay::icon),
            ComponentSerialization.CODEC.optionalFieldOf("title").forGetter(ResearchDisplay::title),
            ComponentSerialization.CODEC.optionalFieldOf("description").forGetter(ResearchDisplay::description),
            Identifier.CODEC.optionalFieldOf("group").forGetter(ResearchDisplay::group),
            ResearchAction.CODEC.optionalFieldOf("action").forGetter(ResearchDisplay::action)
    ).apply(i, ResearchDisplay::new));

    /**
     * The field order here is the network format and must match on both ends. Each optional field
     * carries its own presence flag.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchDisplay> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.optional(BookIcon.STREAM_CODEC),
            ResearchDisplay::icon,
            ByteBufCodecs.optional(ComponentSerialization.TRUSTED_STREAM_CODEC),
            ResearchDisplay::title,
            ByteBufCodecs.optional(ComponentSerialization.TRUSTED_STREAM_CODEC),
            ResearchDisplay::description,
            ByteBufCodecs.optional(Identifier.STREAM_CODEC),
            ResearchDisplay::group,
            ByteBufCodecs.optional(ResearchAction.STREAM_CODEC),
            ResearchDisplay::action,
            ResearchDisplay::new
    );
}
