package com.soltevan.modonomicon.research.hook;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/**
 * The target of trigger types whose hooks wait for the event itself, not for anything in it.
 */
public enum NoTriggerTarget {
    INSTANCE;

    /** Written as an empty object. */
    public static final Codec<NoTriggerTarget> CODEC = MapCodec.unit(INSTANCE).codec();
}
