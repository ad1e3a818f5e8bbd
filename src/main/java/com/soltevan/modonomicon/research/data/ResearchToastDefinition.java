package com.soltevan.modonomicon.research.data;

import com.soltevan.modonomicon.book.BookIcon;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * A toast shown to the player when a fact is granted, a value grows or a stage is completed.
 *
 * @param title       translation key of the toast's title.
 * @param args        arguments of the title key.
 * @param description translation key of the line below the title.
 */
public record ResearchToastDefinition(String title, List<String> args, String description, BookIcon icon) {
    public static final Codec<ResearchToastDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("title").forGetter(ResearchToastDefinition::title),
            Codec.STRING.listOf().optionalFieldOf("args", List.of()).forGetter(ResearchToastDefinition::args),
            Codec.STRING.fieldOf("description").forGetter(ResearchToastDefinition::description),
            BookIcon.CODEC.fieldOf("icon").forGetter(ResearchToastDefinition::icon)
    ).apply(i, ResearchToastDefinition::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchToastDefinition> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ResearchToastDefinition::title,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), ResearchToastDefinition::args,
            ByteBufCodecs.STRING_UTF8, ResearchToastDefinition::description,
            BookIcon.STREAM_CODEC, ResearchToastDefinition::icon,
            ResearchToastDefinition::new);

    public ResearchToastDefinition {
        args = List.copyOf(args);
    }
}
