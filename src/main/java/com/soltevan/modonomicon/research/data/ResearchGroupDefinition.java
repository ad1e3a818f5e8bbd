/*
 * Describes one research group as data: an id, an icon id, a title, an optional description, a
 * sort order and a list of trigger type ids. It converts both ways between data files (CODEC) and
 * the network (STREAM_CODEC). The trigger type list only hints at which triggers feed the group,
 * and nothing in this record checks it.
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
 * Research metadata for grouping research.
 *
 * @param triggerTypes Hint which trigger types feed this group.
 */
public record ResearchGroupDefinition(Identifier id,
                                      Identifier icon,
                                      Component title,
                                      Optional<Component> description,
                                      int sortOrder,
                                      List<Identifier> triggerTypes) {
    /**
     * Only "id", "icon" and "title" are required. A missing "sort_order" decodes as 0, a missing
     * "trigger_types" as an empty list, and a missing "description" as Optional.empty().
     */
    public static final Codec<ResearchGroupDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("id").forGetter(ResearchGroupDefinition::id),
            Identifier.CODEC.fieldOf("icon").forGetter(ResearchGroupDefinition::icon),
            ComponentSerialization.CODEC.fieldOf("title").forGetter(ResearchGroupDefinition::title),
            ComponentSerialization.CODEC.optionalFieldOf("description").forGetter(ResearchGroupDefinition::description),
            Codec.INT.optionalFieldOf("sort_order", 0).forGetter(ResearchGroupDefinition::sortOrder),
            Identifier.CODEC.listOf().optionalFieldOf("trigger_types", List.of()).forGetter(ResearchGroupDefinition::triggerTypes)
    ).apply(i, ResearchGroupDefinition::new));

    /**
     * Writes every field in the order listed here, with no defaults, and the same order feeds the
     * constructor on read. The sort order is a variable-length int, so a small non-negative value
     * such as 0 or 100 takes one byte while a negative one takes five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchGroupDefinition> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC,
            ResearchGroupDefinition::id,
            Identifier.STREAM_CODEC,
            ResearchGroupDefinition::icon,
            ComponentSerialization.TRUSTED_STREAM_CODEC,
            ResearchGroupDefinition::title,
            ByteBufCodecs.optional(ComponentSerialization.TRUSTED_STREAM_CODEC),
            ResearchGroupDefinition::description,
            ByteBufCodecs.VAR_INT,
            ResearchGroupDefinition::sortOrder,
            Identifier.STREAM_CODEC.apply(ByteBufCodecs.list()),
            ResearchGroupDefinition::triggerTypes,
            ResearchGroupDefinition::new
    );
}
