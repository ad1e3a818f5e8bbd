package com.soltevan.modonomicon.api.datagen;

import com.soltevan.modonomicon.api.datagen.book.BookEntryModel;
import com.soltevan.modonomicon.api.datagen.book.BookModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookAndConditionModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookConditionModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookResearchNodeUnlockedConditionModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchDataBuilder;
import com.soltevan.modonomicon.api.datagen.research.ResearchFactRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchHookHelper;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeSpec;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class BookHierarchyResearchCompiler {
    public Optional<CompiledBookResearch> compile(BookModel book, GeneratedBookResearchStore store) {
        var research = new ResearchDataBuilder(book.getId().getNamespace());
        var hooks = new ResearchHookHelper(research);
        var generatedEntries = new ArrayList<BookEntryModel>();
        var generatedFacts = new HashMap<Identifier, ResearchFactRef>();
        var generatedItemFacts = new HashMap<String, ResearchFactRef>();
        var generatedItemNodes = new HashMap<String, ResearchNodeRef>();
        // Without a caller store, a fresh one is keyed by the book's namespace and path, so this
        // call still records its own generated requests.
        var effectiveStore = store != null ? store : new GeneratedBookResearchStore(book.getId().getNamespace(), book.getId().getPath());

        // Marker conditions: each entry's pending marker requests register generated nodes/facts for the
        // objectives it waits on and reference those nodes via BookResearchNodeUnlockedConditionModel —
        // collected here, ANDed onto any existing marker condition below.
        var pendingMarkerConditions = new HashMap<BookEntryModel, List<BookResearchNodeUnlockedConditionModel>>();
        // This pass must run before the request loops below, because the add... calls register the
        // requests that those loops turn into facts and nodes. Entries are mutated only later,
        // after the hierarchy pass.
        for (var category : book.getCategories()) {
            for (var entry : category.getEntries()) {
                if (!entry.hasPendingMarkerRequests()) {
                    continue;
                }

                var generated = new ArrayList<BookResearchNodeUnlockedConditionModel>();
                for (var requiredId : entry.getMarkerUntilEntries()) {
                    effectiveStore.addEntryViewedOnce(requiredId);
                    generated.add(BookResearchNodeUnlockedConditionModel.create()
                            .withNode(effectiveStore.nodeId(requiredId)));
                }
                for (var target : entry.getMarkerUntilCraftedTargets()) {
                    effectiveStore.addItemCrafted(target);
                    generated.add(BookResearchNodeUnlockedConditionModel.create()
                            .withNode(effectiveStore.craftedNodeId(target)));
                }
                for (var target : entry.getMarkerUntilAcquiredTargets()) {
                    effectiveStore.addItemAcquired(target);
                    generated.add(BookResearchNodeUnlockedConditionModel.create()
                            .withNode(effectiveStore.acquiredNodeId(target)));
                }
                // Entries whose marker lists were all empty get no marker change.
                if (!generated.isEmpty()) {
                    pendingMarkerConditions.put(entry, generated);
                }
            }
        }

        for (var request : effectiveStore.getEntryViewedOnceRequests()) {
            var requiredId = request.requiredEntryId();
            // Facts are cached by entry id and shared with stage "viewed" facts and hierarchy
            // parents, so each entry gets one viewed-once fact. Whichever site creates it first
            // chooses its path.
            var fact = generatedFacts.computeIfAbsent(requiredId, id -> hooks.onEntryViewedOnce(id)
                    .declareFact(effectiveStore.factPath(id)));
            research.node(effectiveStore.nodePath(requiredId), fact);
        }

        for (var request : effectiveStore.getItemCraftedRequests()) {
            var target = request.target();
            var fact = generatedItemFacts.computeIfAbsent(effectiveStore.craftedFactPath(target), path -> hooks.onItemCrafted(target)
                    .declareFact(path));
            // Nodes are keyed by path, so repeated crafted requests for one target create a single
            // node. Fact paths are shared with stage "crafted" lists, so both reuse one fact.
            generatedItemNodes.computeIfAbsent(effectiveStore.craftedNodePath(target), path -> research.node(path, fact));
        }
        for (var request : effectiveStore.getItemAcquiredRequests()) {
            var target = request.target();
            var fact = generatedItemFacts.computeIfAbsent(effectiveStore.acquiredFactPath(target), path -> hooks.onItemAcquired(target)
                    .declareFact(path));
            generatedItemNodes.computeIfAbsent(effectiveStore.acquiredNodePath(target), path -> research.node(path, fact));
        }
        for (var request : effectiveStore.getItemUsedRequests()) {
            var target = request.target();
            int consume = request.consume();
            // Used-item facts are keyed by both target and consume count, so the same item with
            // consume 1 and consume 3 yields two separate facts and nodes.
            var fact = generatedItemFacts.computeIfAbsent(effectiveStore.usedFactPath(target, consume), path -> hooks.onItemUsed(target)
                    .consume(consume)
                    .declareFact(path));
            generatedItemNodes.computeIfAbsent(effectiveStore.usedNodePath(target, consume), path -> research.node(path, fact));
        }

        for (var entryResearch : effectiveStore.getEntryResearches()) {
            var baseFact = generatedFacts.computeIfAbsent(entryResearch.entryId(), id -> hooks.onEntryViewedOnce(id)
                    .declareFact(effectiveStore.factPath(id)));

            var stages = new ArrayList<ResearchStageSpec>();
            for (var stage : entryResearch.stages()) {
                var facts = new ArrayList<ResearchFactRef>(stage.facts());
                for (var target : stage.crafted()) {
                    facts.add(generatedItemFacts.computeIfAbsent(effectiveStore.craftedFactPath(target), path -> hooks.onItemCrafted(target).declareFact(path)));
                }
                for (var target : stage.acquired()) {
                    facts.add(generatedItemFacts.computeIfAbsent(effectiveStore.acquiredFactPath(target), path -> hooks.onItemAcquired(target).declareFact(path)));
                }
                for (var used : stage.used()) {
                    var target = used.target();
                    int consume = used.consume();
                    facts.add(generatedItemFacts.computeIfAbsent(effectiveStore.usedFactPath(target, consume), path -> hooks.onItemUsed(target).consume(consume).declareFact(path)));
                }
                for (var id : stage.viewed()) {
                    facts.add(generatedFacts.computeIfAbsent(id, entryId -> hooks.onEntryViewedOnce(entryId).declareFact(effectiveStore.factPath(entryId))));
                }
                for (var action : stage.actionFacts()) {
                    // Action facts are scoped under the stage's path. For example, stage path
                    // "a/s1" and action "pray" give "a/s1/pray". They are not cached, unlike item
                    // and viewed facts.
                    var actionRef = research.fact(stage.ref().id().getPath() + "/" + action.id());
                    research.display(actionRef, action.display());
                    facts.add(actionRef);
                }
                // Display may be null and becomes an empty Optional.
                stages.add(new ResearchStageSpec(stage.ref(), facts, stage.values(), java.util.Optional.empty(), java.util.Optional.ofNullable(stage.display()), stage.completion(), stage.effects()));
            }

            // Each entry research node requires viewing that entry (baseFact) and then progresses
            // through the compiled stages.
            research.nodeBuilder(ResearchNodeRef.of(effectiveStore.researchNodeId(entryResearch.entryId())))
                    .withFact(baseFact)
                    .withStages(stages)
                    .build();
        }

        if (book.generateEntryHierarchyResearch()) {
            var entriesById = new HashMap<Identifier, BookEntryModel>();
            for (var category : book.getCategories()) {
                for (var entry : category.getEntries()) {
                    // If two entries share an id, the later one wins.
                    entriesById.put(entry.getId(), entry);
                }
            }

            for (var category : book.getCategories()) {
                for (var entry : category.getEntries()) {
                    // Entries with an explicit condition keep it, and root entries with no parents
                    // stay unconditioned.
                    if (entry.hasCondition() || entry.getParents().isEmpty()) {
                        continue;
                    }

                    var requiredFacts = new ArrayList<ResearchFactRef>();
                    var requiredStages = new ArrayList<ResearchNodeSpec.StageDependencySpec>();
                    for (var parent : entry.getParents()) {
                        var parentId = parent.getEntryId();
                        var parentModel = entriesById.get(parentId);
                        // A parent with its own research gates this entry on that research's
                        // completion stage, not on being viewed. A parent id not found in this
                        // book falls back to a viewed-once fact.
                        if (parentModel != null && parentModel.hasResearch()) {
                            requiredStages.add(researchCompletion(parentModel));
                            continue;
                        }
                        var fact = generatedFacts.computeIfAbsent(parentId, id -> hooks.onEntryViewedOnce(id)
                                .declareFact(GeneratedResearchPaths.entryViewedOnceFact(book.getId().getPath(), id)));
                        requiredFacts.add(fact);
                    }

                    var nodeRef = ResearchNodeRef.of(Identifier.fromNamespaceAndPath(
                            book.getId().getNamespace(),
                            this.hierarchyNodePath(book, entry)));
                    var node = research.nodeBuilder(nodeRef)
                            .withFacts(requiredFacts)
                            .withStageDependencies(requiredStages)
                            .build();

                    // This sets the entry's condition in place. The guard above ensures no
                    // existing condition is overwritten.
                    entry.withCondition(BookResearchNodeUnlockedConditionModel.create()
                            .withNode(node.id())
                            .withTooltip(Component.translatable(
                                    "tooltip.modonomicon.condition.entry_unlocked",
                                    Component.translatable(entry.getName()))));
                    generatedEntries.add(entry);
                }
            }
        }

        // Marker conditions are kept separate from the entry's unlock condition set above. A
        // single condition is stored directly, without an AND wrapper.
        for (var resolved : pendingMarkerConditions.entrySet()) {
            var entry = resolved.getKey();
            var all = new ArrayList<com.soltevan.modonomicon.api.datagen.book.condition.BookConditionModel<?>>();
            // Preserve any existing marker condition, then AND it with the generated node conditions.
            if (entry.hasMarkerCondition()) {
                all.add(entry.getMarkerCondition());
            }
            all.addAll(resolved.getValue());
            if (all.size() == 1) {
                entry.withMarkerCondition(all.get(0));
            } else {
                entry.withMarkerCondition(BookAndConditionModel.create().withChildren(all.toArray(BookConditionModel[]::new)));
            }
        }

        // The store counts as non-empty once marker requests were added above, so a book that only
        // uses markers still yields a bundle.
        if (generatedEntries.isEmpty() && effectiveStore.isEmpty()) {
            return Optional.empty();
        }

        // The bundle id lives in the book's namespace, with a path derived from the book path.
        return Optional.of(new CompiledBookResearch(Identifier.fromNamespaceAndPath(book.getId().getNamespace(), this.bundleId(book)), research));
    }

    /**
     * Same as compiling with a new per-book store.
     */
    public Optional<CompiledBookResearch> compile(BookModel book) {
        return this.compile(book, null);
    }

    public record CompiledBookResearch(Identifier bundleId, ResearchDataBuilder research) {
    }

    private String bundleId(BookModel book) {
        return GeneratedResearchPaths.bundle(book.getId().getPath());
    }

    /**
     * Generated hierarchy node path for an entry, namespaced per book.
     */
    private String hierarchyNodePath(BookModel book, BookEntryModel entry) {
        return GeneratedResearchPaths.entryHierarchyNode(book.getId().getPath(), entry.getId());
    }

    /**
     * Resolves a parent entry that has research to a dependency on its completion stage
     * ({@link ResearchNodeSpec.StageDependencySpec}). A missing completion stage is a
     * misconfiguration, so this fails loudly.
     */
    private ResearchNodeSpec.StageDependencySpec researchCompletion(BookEntryModel parent) {
        var stage = parent.getResearchCompletionStage();
        if (stage == null) {
            // This fails the whole compile instead of emitting a dependency on a null stage.
            throw new IllegalStateException("Entry '" + parent.getId() + "' has research, but no completion stage. "
                    + "Declare it with this.stage(...) in EntryProvider, or use BookEntryModel.withResearch(node, lastStage) "
                    + "for a hand-authored node.");
        }
        return new ResearchNodeSpec.StageDependencySpec(ResearchNodeRef.of(parent.getResearchNode()), stage);
    }
}
