package com.soltevan.modonomicon.data;

import com.soltevan.modonomicon.research.hook.TriggerContext;
import com.soltevan.modonomicon.research.hook.TriggerHandler;
import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

/**
 * A kind of game event research hooks can wait for, e.g. an item being used.
 *
 * @param targetCodec reads and writes the "target" of a hook of this type, e.g. the item matcher.
 * @param handler     finds and matches the hooks of this type when the event fires.
 * @param <TTarget>   what a hook waits for.
 * @param <TContext>  what the firing event carries.
 */
public record TriggerType<TTarget, TContext extends TriggerContext>(Identifier id,
                                                                    Codec<TTarget> targetCodec,
                                                                    TriggerHandler<TTarget, TContext> handler) {
}
