package com.soltevan.modonomicon;

import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipCostPresenterRegistry;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipEffectPresenterRegistry;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipTooltipPresenterRegistry;
import com.soltevan.modonomicon.client.gui.book.entry.scholarship.ScholarshipTriggerPresenterRegistry;
import com.soltevan.modonomicon.gametest.GameTestCatalog;
import com.soltevan.modonomicon.networking.CompleteResearchStageMessage;
import com.soltevan.modonomicon.networking.EntryViewedMessage;
import com.soltevan.modonomicon.networking.GrantResearchRequirementMessage;
import com.soltevan.modonomicon.networking.PerformResearchActionMessage;
import com.soltevan.modonomicon.platform.Services;
import com.soltevan.modonomicon.registry.ResearchCostTypeRegistry;
import com.soltevan.modonomicon.registry.ResearchEffectTypeRegistry;
import com.soltevan.modonomicon.registry.ScholarshipTooltipLineTypeRegistry;
import com.soltevan.modonomicon.registry.TriggerTypeRegistry;
import com.soltevan.modonomicon.research.data.ResearchDataManager;
import com.soltevan.modonomicon.research.state.ResearchStateManager;

import net.minecraft.gametest.framework.GameTestRegistry;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The book mod: its id, its logger and its start.
 */
public final class Modonomicon {
    /** Mod id, and the namespace of the mod's own data and registry entries. */
    public static final String MOD_ID = "modonomicon";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

    private Modonomicon() {
    }

    /**
     * Puts the path in this mod's namespace, e.g. loc("foo") gives modonomicon:foo.
     */
    public static Identifier loc(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * The mod's start, run once when the loader constructs the mod: registers the built-in cost,
     * effect, tooltip line and trigger types, creates the research data and state managers and
     * registers the network messages and the game tests.
     */
    public static void init() {
        ResearchCostTypeRegistry.bootstrap();
        ResearchEffectTypeRegistry.bootstrap();
        ScholarshipTooltipLineTypeRegistry.bootstrap();
        TriggerTypeRegistry.bootstrap();
        ResearchDataManager.get();
        ResearchStateManager.get();

        Services.NETWORK.register(PerformResearchActionMessage.TYPE, PerformResearchActionMessage.STREAM_CODEC);
        Services.NETWORK.register(CompleteResearchStageMessage.TYPE, CompleteResearchStageMessage.STREAM_CODEC);
        Services.NETWORK.register(GrantResearchRequirementMessage.TYPE, GrantResearchRequirementMessage.STREAM_CODEC);
        Services.NETWORK.register(EntryViewedMessage.TYPE, EntryViewedMessage.STREAM_CODEC);
        for (GameTestCatalog.Group group : GameTestCatalog.GROUPS) {
            group.tests().forEach(test -> GameTestRegistry.register(group.name(), test.name(), test.function()));
        }
        LOG.info("Modonomicon initialised");
    }

    /**
     * The mod's client start, run once when the client sets up: registers the built-in presenters
     * the book's scholarship rows and tooltips are drawn with.
     */
    public static void initClient() {
        ScholarshipCostPresenterRegistry.registerDefaults();
        ScholarshipEffectPresenterRegistry.registerDefaults();
        ScholarshipTriggerPresenterRegistry.registerDefaults();
        ScholarshipTooltipPresenterRegistry.registerDefaults();
    }
}
