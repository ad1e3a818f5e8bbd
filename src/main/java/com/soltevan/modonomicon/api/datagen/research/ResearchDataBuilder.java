package com.soltevan.modonomicon.api.datagen.research;

import com.soltevan.modonomicon.data.TriggerType;
import com.soltevan.modonomicon.research.data.ResearchCategoryDefinition;
import com.soltevan.modonomicon.research.data.ResearchData;
import com.soltevan.modonomicon.research.data.ResearchGroupDefinition;
import com.soltevan.modonomicon.research.data.ResearchHookDefinition;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Collects the facts, values, nodes, hooks and groups of one research data file. Paths given as
 * strings are placed in the builder's namespace. Facts and values must be declared before hooks,
 * displays or nodes refer to them; ids of every kind must be unique within the builder.
 * {@link #build()} gives the runtime bundle and {@link #toJson()} the file content.
 */
public final class ResearchDataBuilder {
    private final String namespace;
    private final Map<Identifier, ResearchFactSpec> facts = new LinkedHashMap<>();
    private final Map<Identifier, ResearchValueSpec> values = new LinkedHashMap<>();
    private final Map<Identifier, ResearchNodeSpec> nodes = new LinkedHashMap<>();
    private final Map<Identifier, ResearchHookDefinition<?>> hooks = new LinkedHashMap<>();
    private final Map<Identifier, ResearchGroupDefinition> groups = new LinkedHashMap<>();

    public ResearchDataBuilder(String namespace) {
        this.namespace = namespace;
    }

    private Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(this.namespace, path);
    }

    /** Declares the fact (again declaring it keeps the first declaration). */
    public ResearchFactRef fact(String path) {
        return this.fact(ResearchFactRef.of(this.id(path)));
    }

    public ResearchFactRef fact(ResearchFactRef ref) {
        this.facts.putIfAbsent(ref.id(), ResearchFactSpec.of(ref));
        return ref;
    }

    public ResearchValueRef value(String path) {
        return this.value(ResearchValueRef.of(this.id(path)));
    }

    public ResearchValueRef value(ResearchValueRef ref) {
        this.values.putIfAbsent(ref.id(), ResearchValueSpec.of(ref));
        return ref;
    }

    /** Throws when the fact was not declared on this builder. */
    public void requireFact(ResearchFactRef ref) {
        if (!this.facts.containsKey(ref.id())) {
            throw new IllegalStateException("Research fact '" + ref.id() + "' is not declared");
        }
    }

    public void requireValue(ResearchValueRef ref) {
        if (!this.values.containsKey(ref.id())) {
            throw new IllegalStateException("Research value '" + ref.id() + "' is not declared");
        }
    }

    /**
     * The hook path used when a fact or value is granted without an explicit one: the id's path,
     * so each fact or value gets one derived hook.
     */
    public String derivedHookPath(Identifier id) {
        return id.getPath();
    }

    public <T> void grantFact(String hookPath, TriggerType<T, ?> triggerType, T target, ResearchFactRef fact, int consume) {
        this.requireFact(fact);
        this.hook(ResearchHookDefinition.grantFact(this.id(hookPath), triggerType, target, fact.id(), consume));
    }

    public <T> void incrementValue(String hookPath, TriggerType<T, ?> triggerType, T target, ResearchValueRef value,
                                   int increment, int consume) {
        this.requireValue(value);
        this.hook(ResearchHookDefinition.incrementValue(this.id(hookPath), triggerType, target, value.id(), increment, consume));
    }

    private void hook(ResearchHookDefinition<?> hook) {
        if (this.hooks.putIfAbsent(hook.id(), hook) != null) {
            throw new IllegalStateException("Research hook '" + hook.id() + "' is declared twice");
        }
    }

    /** Sets or merges the display of a declared fact. */
    public void display(ResearchFactRef fact, ResearchDisplayModel display) {
        this.requireFact(fact);
        this.facts.compute(fact.id(), (id, spec) -> spec.withDisplay(display));
    }

    public void display(ResearchValueRef value, ResearchDisplayModel display) {
        this.requireValue(value);
        this.values.compute(value.id(), (id, spec) -> spec.withDisplay(display));
    }

    public void group(ResearchGroupModel group) {
        this.groups.put(group.id(), group.toDefinition());
    }

    /** A category is written as the research group of the same id. */
    public void category(ResearchCategoryModel category) {
        ResearchCategoryDefinition definition = category.toDefinition();
        this.groups.put(definition.id(), new ResearchGroupDefinition(definition.id(), definition.icon(), definition.title(), definition.description(), definition.sortOrder(), definition.triggerTypes()));
    }

    /** A node without stages that needs only this fact. */
    public ResearchNodeRef node(String path, ResearchFactRef fact) {
        return this.nodeBuilder(ResearchNodeRef.of(this.id(path))).withFact(fact).build();
    }

    public NodeBuilder nodeBuilder(ResearchNodeRef ref) {
        return new NodeBuilder(ref);
    }

    public ResearchData.Bundle build() {
        return new ResearchData.Bundle(
                this.facts.values().stream().map(ResearchFactSpec::toDefinition).toList(),
                this.values.values().stream().map(ResearchValueSpec::toDefinition).toList(),
                List.copyOf(this.groups.values()),
                this.nodes.values().stream().map(ResearchNodeSpec::toDefinition).toList(),
                List.copyOf(this.hooks.values()));
    }

    /** The research data file, as {@link ResearchData.Bundle#CODEC} reads it back. */
    public JsonElement toJson() {
        return ResearchData.Bundle.CODEC.encodeStart(JsonOps.INSTANCE, this.build()).getOrThrow(JsonParseException::new);
    }

    /**
     * Gathers the requirements and stages of one node; build registers it on the builder.
     */
    public final class NodeBuilder {
        private final ResearchNodeRef ref;
        private final List<ResearchFactRef> facts = new ArrayList<>();
        private final List<ResearchNodeSpec.StageDependencySpec> stageDependencies = new ArrayList<>();
        private final List<ResearchStageSpec> stages = new ArrayList<>();

        private NodeBuilder(ResearchNodeRef ref) {
            this.ref = ref;
        }

        public NodeBuilder withFact(ResearchFactRef fact) {
            this.facts.add(fact);
            return this;
        }

        public NodeBuilder withFacts(List<ResearchFactRef> facts) {
            this.facts.addAll(facts);
            return this;
        }

        public NodeBuilder withStageDependencies(List<ResearchNodeSpec.StageDependencySpec> dependencies) {
            this.stageDependencies.addAll(dependencies);
            return this;
        }

        public NodeBuilder withStage(ResearchStageSpec stage) {
            this.stages.add(stage);
            return this;
        }

        public NodeBuilder withStages(List<ResearchStageSpec> stages) {
            this.stages.addAll(stages);
            return this;
        }

        /** Throws when a node of this id was already built. */
        public ResearchNodeRef build() {
            var spec = new ResearchNodeSpec(this.ref, this.facts, List.of(), this.stageDependencies, this.stages);
            if (ResearchDataBuilder.this.nodes.putIfAbsent(this.ref.id(), spec) != null) {
                throw new IllegalStateException("Research node '" + this.ref.id() + "' is declared twice");
            }
            return this.ref;
        }
    }
}
