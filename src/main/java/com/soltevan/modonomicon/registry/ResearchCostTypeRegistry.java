/*
 * Keeps research cost types in a DispatchCodecRegistry keyed by id. From it, this class builds a
 * JSON codec and a network codec that choose each cost entry's own codecs from its type. The three
 * built-in types register while the class initializes, in field order, before CODEC and
 * STREAM_CODEC are built. bootstrap has an empty body, so calling it only forces that
 * initialization.
 */
package com.soltevan.modonomicon.registry;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.data.DispatchCodecRegistry;
import com.soltevan.modonomicon.research.cost.DurabilityCostEntry;
import com.soltevan.modonomicon.research.cost.ItemCostEntry;
import com.soltevan.modonomicon.research.cost.LevelsCostEntry;
import com.soltevan.modonomicon.research.cost.ResearchCostEntry;
import com.soltevan.modonomicon.research.cost.ResearchCostType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * Registry of all {@link ResearchCostType}s and the codecs built on top of them.
 */
public final class ResearchCostTypeRegistry {
    /**
     * Must stay declared above the registering fields. Static initializers run in textual order,
     * so moving it lower would make register hit a null registry.
     */
    private static final DispatchCodecRegistry<ResearchCostType<?>> TYPES =
            new DispatchCodecRegistry<>(ResearchCostType::id, "research cost type");

    /**
     * The id given here is stored in the type. The registry uses that id as the cost entry's
     * "type" tag.
     */
    public static final ResearchCostType<ItemCostEntry> ITEM = register(
            Modonomicon.loc("item"), ItemCostEntry.MAP_CODEC, ItemCostEntry.STREAM_CODEC);

    public static final ResearchCostType<DurabilityCostEntry> DURABILITY = register(
            Modonomicon.loc("durability"), DurabilityCostEntry.MAP_CODEC, DurabilityCostEntry.STREAM_CODEC);

    public static final ResearchCostType<LevelsCostEntry> LEVELS = register(
            Modonomicon.loc("levels"), LevelsCostEntry.MAP_CODEC, LevelsCostEntry.STREAM_CODEC);

    /** JSON codec of a single cost entry, dispatching on the {@code "type"} tag. */
    public static final Codec<ResearchCostEntry> CODEC =
            TYPES.byNameCodec().dispatch("type", ResearchCostEntry::type, ResearchCostType::codec);
    /**
     * Writes the entry's type through the registry's by-name stream codec, then writes the entry
     * with that type's own stream codec. Decoding reads the same two parts in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchCostEntry> STREAM_CODEC =
            TYPES.byNameStreamCodec().dispatch(ResearchCostEntry::type, ResearchCostType::streamCodec);

    /**
     * Holds only static members, so it is never instantiated.
     */
    private ResearchCostTypeRegistry() {
    }

    /**
     * Ensures the built-in types are registered by loading this class.
     */
    public static void bootstrap() {
    }

    /**
     * Builds the type from the id and codecs, adds it to TYPES, and returns the value that
     * register returns so callers can keep a constant for the new type.
     */
    public static <T extends ResearchCostEntry> ResearchCostType<T> register(Identifier id, MapCodec<T> codec,
                                                                             StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
        return TYPES.register(id, new ResearchCostType<>(id, codec, streamCodec));
    }
}
