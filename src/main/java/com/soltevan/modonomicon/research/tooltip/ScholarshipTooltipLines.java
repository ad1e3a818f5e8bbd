/*
 * Defines the concrete tooltip line kinds as records nested in one holder class. Each record pairs
 * a MapCodec for data files with a StreamCodec for the network, and returns its registry entry
 * from type(). Records with no settings use unit codecs. The rest carry optional string keys,
 * which are left out of data when empty and prefixed by a presence flag on the wire. TextLine
 * alone requires a key and adds a TextCondition, whose codecs encode it by serialized name in data
 * and by ordinal on the wire.
 */
package com.soltevan.modonomicon.research.tooltip;

import com.soltevan.modonomicon.registry.ScholarshipTooltipLineTypeRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

public final class ScholarshipTooltipLines {
    
    /**
     * Only a namespace for the nested line records, so it has no instances.
     */
    private ScholarshipTooltipLines() {
    }
    
    public record TitleLine() implements ScholarshipTooltipLine {
        /**
         * The record has no components, so every TitleLine equals every other one. The unit codecs
         * read no fields or bytes and always yield this instance; the same holds for
         * DescriptionLine and ActionEffectsLine.
         */
        public static final MapCodec<TitleLine> MAP_CODEC = MapCodec.unit(new TitleLine());
        public static final StreamCodec<RegistryFriendlyByteBuf, TitleLine> STREAM_CODEC = StreamCodec.unit(new TitleLine());
        
        @Override
        public ScholarshipTooltipLineType<?> type() {
            return ScholarshipTooltipLineTypeRegistry.TITLE;
        }
    }
    
    public record GroupLine(Optional<String> key) implements ScholarshipTooltipLine {
        /**
         * An empty key is left out of the data, and a missing "key" field decodes to
         * Optional.empty() rather than failing.
         */
        public static final MapCodec<GroupLine> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("key").forGetter(GroupLine::key)).apply(instance, GroupLine::new));
        /**
         * On the wire the optional key is a presence flag followed, only when present, by the
         * UTF-8 string; every optional key below uses the same layout.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, GroupLine> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8), GroupLine::key, GroupLine::new);
        
        @Override
        public ScholarshipTooltipLineType<?> type() {
            return ScholarshipTooltipLineTypeRegistry.GROUP;
        }
    }
    
    public record DescriptionLine() implements ScholarshipTooltipLine {
        public static final MapCodec<DescriptionLine> MAP_CODEC = MapCodec.unit(new DescriptionLine());
        public static final StreamCodec<RegistryFriendlyByteBuf, DescriptionLine> STREAM_CODEC = StreamCodec.unit(new DescriptionLine());
        
        @Override
        public ScholarshipTooltipLineType<?> type() {
            return ScholarshipTooltipLineTypeRegistry.DESCRIPTION;
        }
    }
    
    public record StageTitleLine(Optional<String> key) implements ScholarshipTooltipLine {
        public static final MapCodec<StageTitleLine> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("key").forGetter(StageTitleLine::key)).apply(instance, StageTitleLine::new));
        public static final StreamCodec<RegistryFriendlyByteBuf, StageTitleLine> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8), StageTitleLine::key, StageTitleLine::new);

        @Override
        public ScholarshipTooltipLineType<?> type() {
            return ScholarshipTooltipLineTypeRegistry.STAGE;
        }
    }
    
    public record StatusLine(Optional<String> notMetKey, Optional<String> metKey) implements ScholarshipTooltipLine {
        /**
         * Data uses snake_case names ("not_met_key", "met_key") for the camelCase components, and
         * either may be absent independently.
         */
        public static final MapCodec<StatusLine> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("not_met_key").forGetter(StatusLine::notMetKey),
                Codec.STRING.optionalFieldOf("met_key").forGetter(StatusLine::metKey))
                .apply(instance, StatusLine::new));
        /**
         * Fields are written in component order, notMetKey then metKey, and read back in the same
         * order, so swapping the pairs changes the wire format; with both present the bytes are
         * flag, string, flag, string.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, StatusLine> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8), StatusLine::notMetKey,
                ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8), StatusLine::metKey,
                StatusLine::new);

        @Override
        public ScholarshipTooltipLineType<?> type() {
            return ScholarshipTooltipLineTypeRegistry.STATUS;
        }
    }

    public record HintLine(Optional<String> key) implements ScholarshipTooltipLine {
        public static final MapCodec<HintLine> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("key").forGetter(HintLine::key)).apply(instance, HintLine::new));
        public static final StreamCodec<RegistryFriendlyByteBuf, HintLine> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8), HintLine::key, HintLine::new);

        @Override
        public ScholarshipTooltipLineType<?> type() {
            return ScholarshipTooltipLineTypeRegistry.HINT;
        }
    }

    public record ActionPerformLine(Optional<String> key, Optional<String> openKey) implements ScholarshipTooltipLine {
        /**
         * Both keys are optional, so an empty object {} decodes to an ActionPerformLine with two
         * empty keys.
         */
        public static final MapCodec<ActionPerformLine> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("key").forGetter(ActionPerformLine::key),
                Codec.STRING.optionalFieldOf("open_key").forGetter(ActionPerformLine::openKey))
                .apply(instance, ActionPerformLine::new));
        public static final StreamCodec<RegistryFriendlyByteBuf, ActionPerformLine> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8), ActionPerformLine::key,
                ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8), ActionPerformLine::openKey,
                ActionPerformLine::new);

        @Override
        public ScholarshipTooltipLineType<?> type() {
            return ScholarshipTooltipLineTypeRegistry.ACTION_PERFORM;
        }
    }
    
    public record ActionEffectsLine() implements ScholarshipTooltipLine {
        public static final MapCodec<ActionEffectsLine> MAP_CODEC = MapCodec.unit(new ActionEffectsLine());
        public static final StreamCodec<RegistryFriendlyByteBuf, ActionEffectsLine> STREAM_CODEC = StreamCodec.unit(new ActionEffectsLine());

        @Override
        public ScholarshipTooltipLineType<?> type() {
            return ScholarshipTooltipLineTypeRegistry.ACTION_EFFECTS;
        }
    }
    
    public record CostsLine(Optional<String> headerKey) implements ScholarshipTooltipLine {
        /**
         * The JSON field is "header_key"; DEFAULT in ScholarshipTooltip builds this line with no
         * header key.
         */
        public static final MapCodec<CostsLine> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("header_key").forGetter(CostsLine::headerKey))
                .apply(instance, CostsLine::new));
        public static final StreamCodec<RegistryFriendlyByteBuf, CostsLine> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8), CostsLine::headerKey, CostsLine::new);
        
        @Override
        public ScholarshipTooltipLineType<?> type() {
            return ScholarshipTooltipLineTypeRegistry.COSTS;
        }
    }
    
    public record GrantHintLine(Optional<String> key) implements ScholarshipTooltipLine {
        /**
         * GrantHintLine shares GroupLine's layout: one optional "key" field in data and one
         * flagged string on the wire.
         */
        public static final MapCodec<GrantHintLine> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("key").forGetter(GrantHintLine::key)).apply(instance, GrantHintLine::new));
        public static final StreamCodec<RegistryFriendlyByteBuf, GrantHintLine> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8), GrantHintLine::key, GrantHintLine::new);

        @Override
        public ScholarshipTooltipLineType<?> type() {
            return ScholarshipTooltipLineTypeRegistry.GRANT_HINT;
        }
    }

    /**
     * Unlike the other lines, the key is required: data without "key" fails to decode, while a
     * missing "condition" becomes ALWAYS.
     */
    public record TextLine(String key, TextCondition condition) implements ScholarshipTooltipLine {
        public static final MapCodec<TextLine> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("key").forGetter(TextLine::key),
                TextCondition.CODEC.optionalFieldOf("condition", TextCondition.ALWAYS).forGetter(TextLine::condition))
                .apply(instance, TextLine::new));

        /**
         * The network form has no default: the key string and the condition ordinal are always
         * both written, in that order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, TextLine> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, TextLine::key,
                TextCondition.STREAM_CODEC, TextLine::condition,
                TextLine::new);

        @Override
        public ScholarshipTooltipLineType<?> type() {
            return ScholarshipTooltipLineTypeRegistry.TEXT;
        }
    }

    /**
     * Player-progress state a {@link TextLine} is conditional on (always / met / unmet).
     */
    public enum TextCondition implements StringRepresentable {
        /**
         * Declaration order fixes the wire ordinals (ALWAYS=0, MET=1, UNMET=2), so inserting or
         * reordering constants changes how existing encoded values decode.
         */
        ALWAYS("always"),
        MET("met"),
        UNMET("unmet");

        /**
         * Data files name the condition by the string given to each constant; for example, "met"
         * decodes to MET.
         */
        public static final EnumCodec<TextCondition> CODEC = StringRepresentable.fromEnum(TextCondition::values);
        /**
         * Encodes the ordinal as a VarInt and decodes by indexing values(); an index outside 0 to
         * 2 throws ArrayIndexOutOfBoundsException instead of yielding a constant.
         */
        public static final StreamCodec<ByteBuf, TextCondition> STREAM_CODEC =
                ByteBufCodecs.VAR_INT.map(index -> TextCondition.values()[index], TextCondition::ordinal);

        /**
         * Lowercase name used by CODEC. It is independent of the Java constant name, so renaming a
         * constant alone keeps data files valid.
         */
        private final String serializedName;

        TextCondition(String serializedName) {
            this.serializedName = serializedName;
        }

        @Override
        public String getSerializedName() {
            return this.serializedName;
        }
    }
}
