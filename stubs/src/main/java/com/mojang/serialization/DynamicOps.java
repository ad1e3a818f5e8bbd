// Stand-in for Mojang DFU's DynamicOps (not served by any registry): names the data format a codec reads and writes; here every format is gson JSON.
package com.mojang.serialization;

/**
 * The codecs of this tree only work on gson {@code JsonElement}s, so T is JsonElement for every
 * ops (JsonOps, or an ops delegating to it such as a registry-aware context).
 */
public interface DynamicOps<T> {
    /** The empty value of the format; a JsonElement for every ops the codecs accept. */
    T empty();
}
