/*
 * Describes how a research is shown: its icon, title, description, category id and action. Every
 * one of these parts is optional. Instances are immutable, and the wither methods return copies
 * with one field replaced. The data codec and the stream codec both read and write the five fields
 * in declaration order.
 */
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

public record ResearchDisplay(
        Optional<BookIcon> icon,
        Optional<Component> title,
        Optional<Component> description,
        Optional<Identifier> category,
        Optional<ResearchAction> action) {

    /**
     * All five parts are empty. This is also what the data codec yields for an object that has
     * none of the five keys.
     */
    public static final ResearchDisplay EMPTY = new ResearchDisplay(
            Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());

    /**
     * Null arguments become empty Optionals. Category and action always start empty here and can
     * be set later through withCategory or withAction.
     */
    public static ResearchDisplay of(@Nullable final BookIcon icon, @Nullable final Component title, @Nullable final Component description) {
        return new ResearchDisplay(
                Optional.ofNullable(icon), Optional.ofNullable(title), Optional.ofNullable(description),
                Optional.empty(), Optional.empty());
    }

    /**
     * Passing null clears the category, because Optional.ofNullable turns it into
     * Optional.empty(). The other four fields are carried over unchanged.
     */
    public ResearchDisplay withCategory(@Nullable final Identifier category) {
        return new ResearchDisplay(this.icon, this.title, this.description, Optional.ofNullable(category), this.action);
    }

    /**
     * As with withCategory, null clears the action and the other fields are kept.
     */
    public ResearchDisplay withAction(@Nullable final ResearchAction action) {
        return new ResearchDisplay(this.icon, this.title, this.description, this.category, Optional.ofNullable(action));
    }

    /**
     * Every field is an optionalFieldOf with no default, so an absent key decodes to
     * Optional.empty() and an empty Optional is left out when encoding.
     */
    public static final Codec<ResearchDisplay> CODEC = RecordCodecBuilder.create(i -> i
            .group(
                    BookIcon.CODEC.optionalFieldOf("icon").forGetter(ResearchDisplay::icon),
                    ComponentSerialization.CODEC.optionalFieldOf("title").forGetter(ResearchDisplay::title),
                    ComponentSerialization.CODEC.optionalFieldOf("description").forGetter(ResearchDisplay::description),
                    Identifier.CODEC.optionalFieldOf("category").forGetter(ResearchDisplay::category),
                    ResearchAction.CODEC.optionalFieldOf("action").forGetter(ResearchDisplay::action)
            )
            .apply(i, ResearchDisplay::new));

    /**
     * Each field is written as a presence flag followed by its value when present, in the same
     * order as the constructor parameters. That order must stay aligned, because composite builds
     * the record positionally.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchDisplay> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.optional(BookIcon.STREAM_CODEC), ResearchDisplay::icon,
            ByteBufCodecs.optional(ComponentSerialization.TRUSTED_STREAM_CODEC), ResearchDisplay::title,
            ByteBufCodecs.optional(ComponentSerialization.TRUSTED_STREAM_CODEC), ResearchDisplay::description,
            ByteBufCodecs.optional(Identifier.STREAM_CODEC), ResearchDisplay::category,
            ByteBufCodecs.optional(ResearchAction.STREAM_CODEC), ResearchDisplay::action,
            ResearchDisplay::new);
}
