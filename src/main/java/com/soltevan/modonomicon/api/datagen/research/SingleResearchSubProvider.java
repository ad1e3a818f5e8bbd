package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.api.ModonomiconConstants;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Generates one research data file, named after the sub provider, plus the English texts of its
 * keys. Subclasses declare everything in {@link #generateResearch()} through the inherited
 * helpers.
 */
public abstract class SingleResearchSubProvider {
    private final String name;
    private final String modId;
    private final ResearchDataBuilder research;
    private final ResearchIngressHelper ingress;
    private final ResearchHookHelper hooks;
    private final Map<String, String> lang = new LinkedHashMap<>();

    /**
     * @param name  the file name, so the data lands in data/&lt;modId&gt;/modonomicon/research/&lt;name&gt;.json
     * @param modId the namespace of the paths declared here
     */
    protected SingleResearchSubProvider(String name, String modId) {
        this.name = name;
        this.modId = modId;
        this.research = new ResearchDataBuilder(modId);
        this.ingress = new ResearchIngressHelper(this.research);
        this.hooks = new ResearchHookHelper(this.research);
    }

    protected abstract void generateResearch();

    /**
     * Runs generateResearch once and returns the filled builder.
     */
    public ResearchDataBuilder generate() {
        this.generateResearch();
        return this.research;
    }

    /** The id of the data file. */
    public Identifier fileId() {
        return Identifier.fromNamespaceAndPath(this.modId, this.name);
    }

    /** English texts of the keys added so far, in the order they were added. */
    public Map<String, String> lang() {
        return this.lang;
    }

    protected ResearchDataBuilder research() {
        return this.research;
    }

    protected ResearchIngressHelper ingress() {
        return this.ingress;
    }

    protected ResearchHookHelper hook() {
        return this.hooks;
    }

    protected Identifier modLoc(String path) {
        return Identifier.fromNamespaceAndPath(this.modId, path);
    }

    protected Identifier mcLoc(String path) {
        return Identifier.withDefaultNamespace(path);
    }

    /** Declares the value in this provider's namespace. */
    protected ResearchValueRef value(String path) {
        return this.research.value(path);
    }

    /** A node without stages that needs only the fact. */
    protected ResearchNodeRef node(ResearchNodeRef node, ResearchFactRef fact) {
        return this.research.nodeBuilder(node).withFact(fact).build();
    }

    protected ResearchDataBuilder.NodeBuilder nodeBuilder(ResearchNodeRef node) {
        return this.research.nodeBuilder(node);
    }

    /** Gives the key its English text; a key added twice keeps the last text. */
    protected void add(String key, String text) {
        this.lang.put(key, text);
    }

    protected void researchNodeName(ResearchNodeRef node, String name) {
        this.add(ModonomiconConstants.I18n.Research.nodeKey(node.id()), name);
    }

    protected void researchStageName(ResearchStageRef stage, String name) {
        this.add(ModonomiconConstants.I18n.Research.stageKey(stage.id()), name);
    }
}
