/*
 * Game tests for ScholarshipTooltip layouts: the JSON codec and network stream codec round trips,
 * the fallback order of resolve, the line order of DEFAULT, and whether the model builder keeps
 * lines in call order. Each method builds one or more layouts, checks them with helper.assertTrue,
 * and calls helper.succeed() only after every check has passed. A failing check stops the method
 * before that call. The two round-trip tests each build a fresh layout from fullLayout.
 */
package com.soltevan.modonomicon.gametest;

import com.soltevan.modonomicon.api.datagen.research.ScholarshipTooltipModel;
import com.soltevan.modonomicon.registry.ScholarshipTooltipLineTypeRegistry;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltip;
import com.soltevan.modonomicon.research.tooltip.ScholarshipTooltipLines;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.RegistryFriendlyByteBuf;

public class ScholarshipTooltipGameTests {

    public static void layoutSurvivesJsonRoundTrip(GameTestHelper helper) {
        var layout = fullLayout();

        // result() is empty when encoding reports an error, so orElseThrow turns a codec error
        // into an exception before the equality check runs.
        var json = ScholarshipTooltip.CODEC.encodeStart(JsonOps.INSTANCE, layout)
                .result().orElseThrow();

        var decoded = ScholarshipTooltip.CODEC.parse(JsonOps.INSTANCE, json)
                .result().orElseThrow();

        // The test passes only if equals holds after decoding. The encoded JSON is added to the
        // message so a mismatch shows what was written.
        helper.assertTrue(decoded.equals(layout),
                "JSON round trip changed the layout, json was " + json);
        helper.succeed();
    }

    public static void layoutSurvivesNetworkRoundTrip(GameTestHelper helper) {
        var layout = fullLayout();

        // Wraps a new unpooled heap buffer together with the level's registry access, so stream
        // codecs that look up registry entries can work. The buffer starts empty, with both
        // indices at zero.
        var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), helper.getLevel().registryAccess());
        ScholarshipTooltip.STREAM_CODEC.encode(buf, layout);
        // Decodes from the same buffer straight after encoding, reading from index zero. Bytes
        // left unread are not checked.
        var decoded = ScholarshipTooltip.STREAM_CODEC.decode(buf);

        helper.assertTrue(decoded.equals(layout), "Network round trip changed the layout");
        helper.succeed();
    }

    public static void resolvePrefersDisplayThenBookThenDefault(GameTestHelper helper) {
        // The two layouts hold different single lines (title and costs), so equals can tell which
        // one resolve returned.
        var book = ScholarshipTooltipModel.create().title().toScholarshipTooltip();
        var display = ScholarshipTooltipModel.create().costs().toScholarshipTooltip();

        helper.assertTrue(ScholarshipTooltip.resolve(display, book).equals(display),
                "A display override should win over the book layout");

        helper.assertTrue(ScholarshipTooltip.resolve(null, book).equals(book),
                "Without an override the book layout should be used");

        // With both arguments null, the result must equal DEFAULT; it is compared by equals, not
        // by identity.
        helper.assertTrue(ScholarshipTooltip.resolve(null, null).equals(ScholarshipTooltip.DEFAULT),
                "Without any layout the built-in layout should be used");
        helper.succeed();
    }

    public static void defaultLayoutIsTitleEffectsCostsGrantHint(GameTestHelper helper) {
        // Only the type id of each line is kept, so the check covers the kinds of lines and their
        // order but not the settings of each line.
        var types = ScholarshipTooltip.DEFAULT.lines().stream()
                .map(line -> line.type().id())
                .toList();

        // List.equals is order-sensitive, so the same four ids in any other order fail the check.
        helper.assertTrue(types.equals(List.of(
                        ScholarshipTooltipLineTypeRegistry.TITLE.id(),
                        ScholarshipTooltipLineTypeRegistry.ACTION_EFFECTS.id(),
                        ScholarshipTooltipLineTypeRegistry.COSTS.id(),
                        ScholarshipTooltipLineTypeRegistry.GRANT_HINT.id())),
                "The built-in layout has the wrong lines: " + types);
        helper.succeed();
    }

    public static void builderKeepsCallOrder(GameTestHelper helper) {
        // The calls are deliberately not in DEFAULT's order (status comes before title), so a
        // builder that sorted lines, or fell back to a fixed order, would fail the check.
        var tooltip = ScholarshipTooltipModel.create()
                .status()
                .title()
                .text("my_mod.note", ScholarshipTooltipLines.TextCondition.UNMET)
                .toScholarshipTooltip();

        var types = tooltip.lines().stream()
                .map(line -> line.type().id())
                .toList();

        helper.assertTrue(types.equals(List.of(
                        ScholarshipTooltipLineTypeRegistry.STATUS.id(),
                        ScholarshipTooltipLineTypeRegistry.TITLE.id(),
                        ScholarshipTooltipLineTypeRegistry.TEXT.id())),
                "The builder changed the order of the lines: " + types);
        helper.succeed();
    }

    /**
     * A layout that uses every line type, for the round trip tests.
     */
    private static ScholarshipTooltip fullLayout() {
        // Each builder call appends one line and returns the builder. toScholarshipTooltip ends
        // the chain, and every call to this method creates a new builder.
        return ScholarshipTooltipModel.create()
                .title()
                .group("my_mod.group")
                .description()
                .stage("my_mod.stage")
                .status("my_mod.not_met", "my_mod.met")
                .hint("my_mod.hint")
                .actionPerform("my_mod.perform", "my_mod.open")
                .actionEffects()
                .costs("my_mod.costs")
                .grantHint("my_mod.grant")
                .text("my_mod.note", ScholarshipTooltipLines.TextCondition.MET)
                .toScholarshipTooltip();
    }
}
