/*
 * Registers eleven scholarship tooltip line kinds in a dispatch registry and builds the codecs
 * that read and write any tooltip line by its kind. Each constant registers an identifier with
 * that line's map codec and stream codec. The combined data codec writes a "type" field naming the
 * kind and defers to that kind's map codec, and the network codec does the same over the wire.
 * Registration runs in static initialisers, so it happens when the class first loads; calling the
 * empty bootstrap method triggers that loading.
 */
package com.soltevan.modonomicon.registry;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.data.DispatchCodecRegistry;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltipLine;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltipLineType;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltipLines;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class ScholarshipTooltipLineTypeRegistry {
    /**
     * Declared before the line type constants because static fields initialise in textual order;
     * moved below them, it would still be null when the first register call runs.
     */
    private static final DispatchCodecRegistry<ScholarshipTooltipLineType<?>> TYPES =
            new DispatchCodecRegistry<>(ScholarshipTooltipLineType::id, "scholarship tooltip line type");

    /**
     * The id that Modonomicon.loc builds from "title" is the value the "type" field of serialised
     * data must hold to select this line kind.
     */
    public static final ScholarshipTooltipLineType<ScholarshipTooltipLines.TitleLine> TITLE =
            register(Modonomicon.loc("title"), ScholarshipTooltipLines.TitleLine.MAP_CODEC, ScholarshipTooltipLines.TitleLine.STREAM_CODEC);

    public static final ScholarshipTooltipLineType<ScholarshipTooltipLines.GroupLine> GROUP =
            register(Modonomicon.loc("group"), ScholarshipTooltipLines.GroupLine.MAP_CODEC, ScholarshipTooltipLines.GroupLine.STREAM_CODEC);

    public static final ScholarshipTooltipLineType<ScholarshipTooltipLines.DescriptionLine> DESCRIPTION =
            register(Modonomicon.loc("description"), ScholarshipTooltipLines.DescriptionLine.MAP_CODEC, ScholarshipTooltipLines.DescriptionLine.STREAM_CODEC);

    public static final ScholarshipTooltipLineType<ScholarshipTooltipLines.StageTitleLine> STAGE =
            register(Modonomicon.loc("stage"), ScholarshipTooltipLines.StageTitleLine.MAP_CODEC, ScholarshipTooltipLines.StageTitleLine.STREAM_CODEC);

    public static final ScholarshipTooltipLineType<ScholarshipTooltipLines.StatusLine> STATUS =
            register(Modonomicon.loc("status"), ScholarshipTooltipLines.StatusLine.MAP_CODEC, ScholarshipTooltipLines.StatusLine.STREAM_CODEC);

    public static final ScholarshipTooltipLineType<ScholarshipTooltipLines.HintLine> HINT =
            register(Modonomicon.loc("hint"), ScholarshipTooltipLines.HintLine.MAP_CODEC, ScholarshipTooltipLines.HintLine.STREAM_CODEC);

    public static final ScholarshipTooltipLineType<ScholarshipTooltipLines.ActionPerformLine> ACTION_PERFORM =
            register(Modonomicon.loc("action_perform"), ScholarshipTooltipLines.ActionPerformLine.MAP_CODEC, ScholarshipTooltipLines.ActionPerformLine.STREAM_CODEC);

    public static final ScholarshipTooltipLineType<ScholarshipTooltipLines.ActionEffectsLine> ACTION_EFFECTS =
            register(Modonomicon.loc("action_effects"), ScholarshipTooltipLines.ActionEffectsLine.MAP_CODEC, ScholarshipTooltipLines.ActionEffectsLine.STREAM_CODEC);

    public static final ScholarshipTooltipLineType<ScholarshipTooltipLines.CostsLine> COSTS =
            register(Modonomicon.loc("costs"), ScholarshipTooltipLines.CostsLine.MAP_CODEC, ScholarshipTooltipLines.CostsLine.STREAM_CODEC);

    public static final ScholarshipTooltipLineType<ScholarshipTooltipLines.GrantHintLine> GRANT_HINT =
            register(Modonomicon.loc("grant_hint"), ScholarshipTooltipLines.GrantHintLine.MAP_CODEC, ScholarshipTooltipLines.GrantHintLine.STREAM_CODEC);

    public static final ScholarshipTooltipLineType<ScholarshipTooltipLines.TextLine> TEXT =
            register(Modonomicon.loc("text"), ScholarshipTooltipLines.TextLine.MAP_CODEC, ScholarshipTooltipLines.TextLine.STREAM_CODEC);

    /**
     * Decoding reads the "type" field, resolves it by name through the registry, then passes the
     * remaining fields to that type's map codec. Encoding asks the line for its type to choose the
     * codec.
     */
    public static final Codec<ScholarshipTooltipLine> CODEC = TYPES.byNameCodec()
            .dispatch("type", ScholarshipTooltipLine::type, ScholarshipTooltipLineType::codec);

    /**
     * Mirrors CODEC for packets: the type name goes first, then the line body in that type's
     * stream codec, so both sides need the same registrations.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ScholarshipTooltipLine> STREAM_CODEC = TYPES.byNameStreamCodec()
            .dispatch(ScholarshipTooltipLine::type, ScholarshipTooltipLineType::streamCodec);

    private ScholarshipTooltipLineTypeRegistry() {
    }

    /**
     * Empty; calling it loads the class and so runs every register call above.
     */
    public static void bootstrap() {
    }

    /**
     * Builds the type from the same id it is registered under, and the registry keys types by
     * ScholarshipTooltipLineType::id, so the id a type reports and its registry key match.
     */
    public static <T extends ScholarshipTooltipLine> ScholarshipTooltipLineType<T> register(
            Identifier id,
            MapCodec<T> codec,
            StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
        return TYPES.register(id, new ScholarshipTooltipLineType<>(id, codec, streamCodec));
    }
}
