/*
 * Holds one research category as an immutable record. It carries a data codec for JSON-style
 * loading and a stream codec for network sync, and both read and write the same six fields.
 */
package com.soltevan.modonomicon.research.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * sortOrder and triggerTypes come from data. Callers outside this record decide how they are used.
 */
public record ResearchCategoryDefinition(
        Identifier id,
        Identifier icon,
        Component title,
        Optional<Component> description,
        int sortOrder,
        List<Identifier> triggerTypes) {

    /**
     * Only id, icon and title are required. A missing description becomes Optional.empty(), a
     * missing sort_order becomes 0, and a missing trigger_types becomes an empty list. So a
     * definition with just the three required fields still decodes.
     */
    public static final Codec<ResearchCategoryDefinition> CODEC = RecordCodecBuilder.create(i -> i
            .group(
                    Identifier.CODEC.fieldOf("id").forGetter(ResearchCategoryDefinition::id),
                    Identifier.CODEC.fieldOf("icon").forGetter(ResearchCategoryDefinition::icon),
                    ComponentSerialization.CODEC.fieldOf("title").forGetter(ResearchCategoryDefinition::title),
                    ComponentSerialization.CODEC.optionalFieldOf("description").forGetter(ResearchCategoryDefinition::description),
                    Codec.INT.optionalFieldOf("sort_order", 0).forGetter(ResearchCategoryDefinition::sortOrder),
                    Identifier.CODEC.listOf().optionalFieldOf("trigger_types", List.of()).forGetter(ResearchCategoryDefinition::triggerTypes)
            )
            .apply(i, ResearchCategoryDefinition::new));

    /**
     * The field order here must match the record constructor, because composite passes values to
     * ResearchCategoryDefinition::new positionally. The description is sent as a presence flag
     * followed by the component. The sort order is written as a variable-length int, and the
     * trigger types as a length-prefixed list.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchCategoryDefinition> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, ResearchCategoryDefinition::id,
            Identifier.STREAM_CODEC, ResearchCategoryDefinition::icon,
            ComponentSerialization.TRUSTED_STREAM_CODEC, ResearchCategoryDefinition::title,
            ByteBufCodecs.optional(ComponentSerialization.TRUSTED_STREAM_CODEC), ResearchCategoryDefinition::description,
            ByteBufCodecs.VAR_INT, ResearchCategoryDefinition::sortOrder,
            Identifier.STREAM_CODEC.apply(ByteBufCodecs.list()), ResearchCategoryDefinition::triggerTypes,
            ResearchCategoryDefinition::new);
}
