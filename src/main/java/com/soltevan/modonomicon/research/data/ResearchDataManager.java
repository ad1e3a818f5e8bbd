package com.soltevan.modonomicon.research.data;

import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.research.hook.TriggerContext;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

/**
 * Holds the loaded research data. A data reload hands it every research data file, found under
 * {@code data/<namespace>/}{@value #FOLDER}{@code /<path>.json} and named {@code <namespace>:<path>};
 * each file is a {@link ResearchData.Bundle}.
 */
public final class ResearchDataManager {
    public static final String FOLDER = "modonomicon/research";

    private static final ResearchDataManager INSTANCE = new ResearchDataManager();

    private volatile ResearchData data = ResearchData.EMPTY;
    /**
     * Hook indexes by trigger type id, built on first use and dropped on every load.
     */
    private final Map<Identifier, ResearchHookIndex<?>> hookIndexes = new ConcurrentHashMap<>();

    private ResearchDataManager() {
    }

    public static ResearchDataManager get() {
        return INSTANCE;
    }

    public ResearchData data() {
        return this.data;
    }

    /**
     * Replaces the data with the given files, merged in id order. A file that does not decode is
     * reported with its name and the codec's error, and left out.
     *
     * @return the number of files loaded.
     */
    public int load(Map<Identifier, JsonElement> files) {
        var bundles = new ArrayList<ResearchData.Bundle>();
        files.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(file ->
                ResearchData.Bundle.CODEC.parse(JsonOps.INSTANCE, file.getValue())
                        .resultOrPartial(error -> Modonomicon.LOG.error("Skipping research data file {}: {}", file.getKey(), error))
                        .ifPresent(bundles::add));
        this.data = ResearchData.of(bundles);
        this.hookIndexes.clear();
        Modonomicon.LOG.info("Loaded {} research data files: {} nodes, {} facts, {} values, {} hooks", bundles.size(),
                this.data.nodeDefinitions().size(), this.data.factDefinitions().size(),
                this.data.valueDefinitions().size(), this.data.allHooks().size());
        return bundles.size();
    }

    /**
     * The hooks of the trigger type that may react to the event, narrowed by its index key.
     */
    @SuppressWarnings("unchecked")
    public <TTarget, TContext extends TriggerContext> List<ResearchHookDefinition<TTarget>> hooksFor(TriggerType<TTarget, TContext> type, TContext context) {
        var data = this.data;
        var index = (ResearchHookIndex<TTarget>) this.hookIndexes.computeIfAbsent(type.id(), id -> ResearchHookIndex.of(type,
                data.allHooks().stream().filter(hook -> hook.triggerType().id().equals(id)).toList()));
        return index.candidatesFor(type.handler().indexKey(context));
    }
}
