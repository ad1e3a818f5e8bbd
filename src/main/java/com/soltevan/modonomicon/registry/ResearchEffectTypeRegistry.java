/*
 * Keeps research effect types in a DispatchCodecRegistry keyed by id. From it, this class builds a
 * JSON codec and a network codec that choose each effect's own codecs from its type. The five
 * built-in types register in field order during class initialization, before CODEC and
 * STREAM_CODEC are built. The empty bootstrap method exists so callers can force that
 * initialization.
 */
package com.soltevan.modonomicon.registry;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.data.DispatchCodecRegistry;
import com.soltevan.modonomicon.research.effect.AddValueEffect;
import com.soltevan.modonomicon.research.effect.ExperienceEffect;
import com.soltevan.modonomicon.research.effect.FunctionEffect;
import com.soltevan.modonomicon.research.effect.GiveItemEffect;
import com.soltevan.modonomicon.research.effect.GrantFactEffect;
import com.soltevan.modonomicon.research.effect.ResearchEffect;
import com.soltevan.modonomicon.research.effect.ResearchEffectType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * Registry of all {@link ResearchEffectType}s and the codecs built on top of them.
 */
public final class ResearchEffectTypeRegistry {
    /**
     * Declared first because the register calls in the following static fields need it already
     * built. Static initializers run top to bottom.
     */
    private static final DispatchCodecRegistry<ResearchEffectType<?>> TYPES =
            new DispatchCodecRegistry<>(ResearchEffectType::id, "research effect type");

    /**
     * The id built here becomes the "type" value that CODEC writes for this kind of effect and
     * reads back to choose it.
     */
    public static final ResearchEffectType<GrantFactEffect> GRANT_FACT = register(
            Modonomicon.loc("grant_fact"), GrantFactEffect.MAP_CODEC, GrantFactEffect.STREAM_CODEC);

    public static final ResearchEffectType<AddValueEffect> ADD_VALUE = register(
            Modonomicon.loc("add_value"), AddValueEffect.MAP_CODEC, AddValueEffect.STREAM_CODEC);

    public static final ResearchEffectType<GiveItemEffect> GIVE_ITEM = register(
            Modonomicon.loc("give_item"), GiveItemEffect.MAP_CODEC, GiveItemEffect.STREAM_CODEC);

    public static final ResearchEffectType<ExperienceEffect> EXPERIENCE = register(
            Modonomicon.loc("experience"), ExperienceEffect.MAP_CODEC, ExperienceEffect.STREAM_CODEC);

    public static final ResearchEffectType<FunctionEffect> FUNCTION = register(
            Modonomicon.loc("function"), FunctionEffect.MAP_CODEC, FunctionEffect.STREAM_CODEC);

    /** JSON codec of a single effect, dispatching on the {@code "type"} tag. */
    public static final Codec<ResearchEffect> CODEC =
            TYPES.byNameCodec().dispatch("type", ResearchEffect::type, ResearchEffectType::codec);
    /**
     * On the wire each effect is its type, written by name, followed by that type's own stream
     * codec for the effect's fields.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchEffect> STREAM_CODEC =
            TYPES.byNameStreamCodec().dispatch(ResearchEffect::type, ResearchEffectType::streamCodec);

    /**
     * Only static members are used; the private constructor prevents instances.
     */
    private ResearchEffectTypeRegistry() {
    }

    /**
     * Ensures the built-in types are registered by loading this class.
     */
    public static void bootstrap() {
    }

    /**
     * Wraps the id and both codecs in a ResearchEffectType, adds it to TYPES, and returns the
     * result of TYPES.register. The constants above keep that returned value.
     */
    public static <T extends ResearchEffect> ResearchEffectType<T> register(Identifier id, MapCodec<T> codec,
                                                                            StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
        return TYPES.register(id, new ResearchEffectType<>(id, codec, streamCodec));
    }
}
