/*
 * Reads a research hook from JSON in two steps: the "trigger" key is decoded through the trigger
 * type registry, then that type is passed to mapCodec, which builds the field codec and reads
 * "target" with the type's own target codec. Each decoded hook then goes through validate, which
 * can still reject it. The grantFact and incrementValue factories build hooks in code and call the
 * constructor directly, so validate does not run on them.
 */
package com.soltevan.modonomicon.research.data;

import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.registry.TriggerTypeRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * When the trigger fires for the target, grants the fact or adds the increment to the value
 * (exactly one of the two is set). A hook with a consume count only fires for a used stack that
 * holds that many items, which are then consumed.
 */
public record ResearchHookDefinition<TTarget>(Identifier id,
                                              TriggerType<TTarget, ?> triggerType,
                                              TTarget triggerTarget,
                                              @Nullable Identifier factId,
                                              @Nullable Identifier valueId,
                                              int increment,
                                              int consume) {
    /**
     * The "trigger" key names the trigger type, whose target codec reads "target". "increment"
     * (what a value hook adds) and "consume" default to 0.
     */
    public static final Codec<ResearchHookDefinition<?>> CODEC = TriggerTypeRegistry.CODEC
            .<ResearchHookDefinition<?>>dispatch("trigger", ResearchHookDefinition::triggerType, ResearchHookDefinition::mapCodec)
            .validate(ResearchHookDefinition::validate);

    /**
     * Builds a fact hook with valueId null and increment 0; it meets the exactly-one rule only if
     * factId is non-null.
     */
    public static <TTarget> ResearchHookDefinition<TTarget> grantFact(Identifier id, TriggerType<TTarget, ?> triggerType, TTarget target,
                                                                      Identifier factId, int consume) {
        return new ResearchHookDefinition<>(id, triggerType, target, factId, null, 0, consume);
    }

    /**
     * Builds a value hook with factId null; the increment is stored as given, and only a non-null
     * valueId meets the exactly-one rule.
     */
    public static <TTarget> ResearchHookDefinition<TTarget> incrementValue(Identifier id, TriggerType<TTarget, ?> triggerType, TTarget target,
                                                                           Identifier valueId, int increment, int consume) {
        return new ResearchHookDefinition<>(id, triggerType, target, null, valueId, increment, consume);
    }

    /**
     * Dispatch calls this with the decoded trigger type. The lambda captures that type because
     * "trigger" belongs to the dispatcher and is not among these fields. On encode, a null fact or
     * value id becomes an empty Optional, so the key is left out.
     */
    private static <TTarget> MapCodec<ResearchHookDefinition<TTarget>> mapCodec(TriggerType<TTarget, ?> type) {
        return RecordCodecBuilder.mapCodec(i -> i.group(
                Identifier.CODEC.fieldOf("id").forGetter(ResearchHookDefinition<TTarget>::id),
                type.targetCodec().fieldOf("target").forGetter(ResearchHookDefinition<TTarget>::triggerTarget),
                Identifier.CODEC.optionalFieldOf("fact").forGetter(hook -> Optional.ofNullable(hook.factId())),
                Identifier.CODEC.optionalFieldOf("value").forGetter(hook -> Optional.ofNullable(hook.valueId())),
                Codec.INT.optionalFieldOf("increment", 0).forGetter(ResearchHookDefinition<TTarget>::increment),
                Codec.INT.optionalFieldOf("consume", 0).forGetter(ResearchHookDefinition<TTarget>::consume)
        ).apply(i, (id, target, fact, value, increment, consume) ->
                new ResearchHookDefinition<>(id, type, target, fact.orElse(null), value.orElse(null), increment, consume)));
    }

    private static DataResult<ResearchHookDefinition<?>> validate(ResearchHookDefinition<?> hook) {
        // Both null (true == true) or both set (false == false) fail. Fact only (false == true)
        // goes on to the consume check.
        if ((hook.factId() == null) == (hook.valueId() == null)) {
            return DataResult.error(() -> "Research hook " + hook.id() + " must set exactly one of fact and value");
        }
        // Zero, the default, passes, and so does any positive count; only a count below 0 is an
        // error.
        return hook.consume() < 0 ? DataResult.error(() -> "Research hook " + hook.id() + " has a negative consume count")
                : DataResult.success(hook);
    }
}
