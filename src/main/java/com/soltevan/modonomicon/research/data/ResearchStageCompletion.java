/*
 * Pairs a stage's completion mode with the cost paid on completing it, and reads both from data
 * files and the network. The rule that automatic stages carry no cost is checked only when
 * decoding with CODEC. The constructor, manual() and STREAM_CODEC accept any pairing.
 */
package com.soltevan.modonomicon.research.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * How a stage is completed: {@link Mode#AUTO automatically} or {@link Mode#MANUAL manually}, optionally with a
 * {@link #cost()}.
 *
 * @param mode The completion mode
 * @param cost The cost paid on completion. Must be {@link ResearchCost#EMPTY empty} for automatic stages.
 */
public record ResearchStageCompletion(Mode mode, ResearchCost cost) {
    /**
     * Equals what CODEC decodes from an empty object, since both fields default to these values.
     */
    public static final ResearchStageCompletion AUTO = new ResearchStageCompletion(Mode.AUTO, ResearchCost.EMPTY);

    /**
     * Accepts any cost, including ResearchCost.EMPTY for a free manual stage.
     */
    public static ResearchStageCompletion manual(ResearchCost cost) {
        return new ResearchStageCompletion(Mode.MANUAL, cost);
    }

    public boolean isManual() {
        return this.mode == Mode.MANUAL;
    }

    public enum Mode {
        AUTO("auto"),
        MANUAL("manual");

        /**
         * Decoding compares the string exactly against each mode's id, so "Manual" fails with an
         * error naming the value. Encoding writes the id back.
         */
        public static final Codec<Mode> CODEC = Codec.STRING.comapFlatMap(
                id -> Arrays.stream(Mode.values())
                              .filter(value -> value.id.equals(id))
                              .findFirst()
                              .map(DataResult::success)
                              .orElseGet(() -> DataResult.error(() -> "Unknown stage completion mode '" + id + "'")),
                mode -> mode.id);

        private final String id;

        Mode(String id) {
            this.id = id;
        }
    }

    /**
     * Missing fields default to AUTO and an empty cost. So {"cost": [...]} without a mode fails
     * validation, while {"mode": "manual"} decodes as a free manual stage.
     */
    public static final Codec<ResearchStageCompletion> CODEC = RecordCodecBuilder.<ResearchStageCompletion>create(i -> i.group(
            Mode.CODEC.optionalFieldOf("mode", Mode.AUTO).forGetter(ResearchStageCompletion::mode),
            ResearchCost.CODEC.optionalFieldOf("cost", ResearchCost.EMPTY).forGetter(ResearchStageCompletion::cost)
    ).apply(i, ResearchStageCompletion::new)).validate(completion -> completion.mode() == Mode.AUTO && !completion.cost().isEmpty()
                                                                                 ? DataResult.error(() -> "A cost can only be set on a manual stage completion")
                                                                                 : DataResult.success(completion));

    /**
     * Sends the mode as its ordinal, so client and server rely on the same constant order in Mode.
     * Unlike CODEC, no validation runs on read.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchStageCompletion> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT.map(ordinal -> Mode.values()[ordinal], Enum::ordinal),
            ResearchStageCompletion::mode,
            ResearchCost.STREAM_CODEC,
            ResearchStageCompletion::cost,
            ResearchStageCompletion::new);
}
