package com.soltevan.modonomicon.research.tooltip;

import com.soltevan.modonomicon.registry.ScholarshipTooltipLineTypeRegistry;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.Nullable;

/**
 * Configuration of a scholarship's hover tooltip: an ordered list of {@link ScholarshipTooltipLine}s. Resolved by
 * {@link #resolve}: display override over book layout over {@link #DEFAULT}.
 */
public record ScholarshipTooltip(List<ScholarshipTooltipLine> lines) {

    /**
     * The default tooltip: title, action effects, costs and grant hint, with no dynamic
     * conditional/stage/status/hint/action lines.
     */
    public static final ScholarshipTooltip DEFAULT = new ScholarshipTooltip(List.of(
            new ScholarshipTooltipLines.TitleLine(),
            new ScholarshipTooltipLines.ActionEffectsLine(),
            new ScholarshipTooltipLines.CostsLine(Optional.empty()),
            new ScholarshipTooltipLines.GrantHintLine(Optional.empty())));

    public ScholarshipTooltip {
        // List.copyOf yields an unmodifiable list and throws on a null list or a null element, so
        // lines can never change or hold nulls after construction.
        lines = List.copyOf(lines);
    }

    /**
     * The display override wins, then the book layout, then the plain default layout.
     */
    public static ScholarshipTooltip resolve(@Nullable ScholarshipTooltip displayOverride, @Nullable ScholarshipTooltip bookLayout) {
        // No merging: an override, even one with an empty list, replaces the book layout and the
        // default entirely.
        if (displayOverride != null) {
            return displayOverride;
        }
        return bookLayout != null ? bookLayout : DEFAULT;
    }

    /**
     * Encoded as a bare JSON array of line objects, not an object with a "lines" field; each
     * element goes through the registry's dispatch codec.
     */
    public static final Codec<ScholarshipTooltip> CODEC = ScholarshipTooltipLineTypeRegistry.CODEC.listOf()
            .xmap(ScholarshipTooltip::new, ScholarshipTooltip::lines);

    /**
     * Network form mirrors CODEC: a length-prefixed list, each line written via the registry
     * stream codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ScholarshipTooltip> STREAM_CODEC =
            ScholarshipTooltipLineTypeRegistry.STREAM_CODEC.apply(ByteBufCodecs.list())
                    .map(ScholarshipTooltip::new, ScholarshipTooltip::lines);
}
