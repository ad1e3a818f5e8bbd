/*
 * Holds the optional presentation data of a research node: icon, title, description, group, action
 * and tooltip. Every field is an Optional, so a value missing from data or a packet stays empty
 * instead of becoming null. The record is immutable. The with methods return copies with one field
 * changed, and the two codecs map it to data files and to network packets in the same field order.
 */
package com.soltevan.modonomicon.research.data;

import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.research.action.ResearchAction;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltip;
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

public record ResearchDisplay(
        Optional<BookIcon> icon,
        Optional<Component> title,
        Optional<Component> description,
        Optional<Identifier> group,
        Optional<ResearchAction> action,
        Optional<ScholarshipTooltip> tooltip
) {
    /**
     * Shared instance with nothing set; every accessor returns an empty Optional.
     */
    public static final ResearchDisplay EMPTY = new ResearchDisplay(
            Optional.empty(),
            Optional.empty(),
            Optional.empty(),
            Optional.empty(),
            Optional.empty(),
            Optional.empty()
    );

    /**
     * Null arguments become empty Optionals, while group, action and tooltip start empty and are
     * added through the with methods. For example, of(icon, null, null) gives a display with only
     * an icon.
     */
    public static ResearchDisplay of(@Nullable BookIcon icon, @Nullable Component title, @Nullable Component description) {
        return new ResearchDisplay(
                Optional.ofNullable(icon),
                Optional.ofNullable(title),
                Optional.ofNullable(description),
                Optional.empty(),
                Optional.empty(),
                Optional.empty()
        );
    }

    /**
     * Returns a new record; passing null clears the group rather than keeping the old one.
     */
    public ResearchDisplay withGroup(@Nullable Identifier group) {
        return new ResearchDisplay(this.icon, this.title, this.description, Optional.ofNullable(group), this.action, this.tooltip);
    }

    /**
     * Alias for group that returns the same Optional.
     */
    public Optional<Identifier> category() {
        return this.group;
    }

    /**
     * As with withGroup, null clears the action and the other five fields are reused unchanged.
     */
    public ResearchDisplay withAction(@Nullable ResearchAction action) {
        return new ResearchDisplay(this.icon, this.title, this.description, this.group, Optional.ofNullable(action), this.tooltip);
    }

    public ResearchDisplay withTooltip(@Nullable ScholarshipTooltip tooltip) {
        return new ResearchDisplay(this.icon, this.title, this.description, this.group, this.action, Optional.ofNullable(tooltip));
    }

    /**
     * Every key is optional, so a missing key decodes to an empty Optional and an empty Optional
     * is left out when encoding. For example, {} decodes to a display equal to EMPTY.
     */
    public static final Codec<ResearchDisplay> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BookIcon.CODEC.optionalFieldOf("icon").forGetter(ResearchDisplay::icon),
            ComponentSerialization.CODEC.optionalFieldOf("title").forGetter(ResearchDisplay::title),
            ComponentSerialization.CODEC.optionalFieldOf("description").forGetter(ResearchDisplay::description),
            Identifier.CODEC.optionalFieldOf("group").forGetter(ResearchDisplay::group),
            ResearchAction.CODEC.optionalFieldOf("action").forGetter(ResearchDisplay::action),
            ScholarshipTooltip.CODEC.optionalFieldOf("tooltip").forGetter(ResearchDisplay::tooltip)
    ).apply(instance, ResearchDisplay::new));

    /**
     * Each field is written as a presence flag followed by its value when present. The getter
     * order here must match the constructor's parameter order, or decoded values would land in the
     * wrong fields.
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
            ByteBufCodecs.optional(ScholarshipTooltip.STREAM_CODEC),
            ResearchDisplay::tooltip,
            ResearchDisplay::new
    );
}
