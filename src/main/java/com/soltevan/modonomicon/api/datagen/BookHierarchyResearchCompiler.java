/*
 * Compiles a book model into research data held in one ResearchDataBuilder. Marker requirements on
 * entries are first registered with a generated research store. The store's requests and staged
 * progressions are then turned into facts and nodes through a ResearchIngressHelper. If the book
 * asks for it, hierarchy nodes are also built that gate child entries on their parents. Facts are
 * reused across these passes through maps keyed by entry id or generated path. Entries are changed
 * in place, gaining conditions and marker conditions.
 */
package com.soltevan.modonomicon.api.datagen;

import com.soltevan.modonomicon.api.datagen.book.BookCategoryModel;
import com.soltevan.modonomicon.api.datagen.book.BookEntryModel;
import com.soltevan.modonomicon.api.datagen.book.BookEntryParentModel;
import com.soltevan.modonomicon.api.datagen.book.BookModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookAndConditionModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookConditionModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookResearchNodeUnlockedConditionModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchDataBuilder;
import com.soltevan.modonomicon.api.datagen.research.ResearchFactRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchIngressHelper;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeSpec;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageSpec;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;

/**
 * Converts book view/craft/acquire/use requirements into a research bundle.
 */
public final class BookHierarchyResearchCompiler {

    /**
     * The passes must run in this order: the marker pass adds requests to the store that the
     * request loops below read. The result is empty only when no hierarchy condition was generated
     * and the store holds nothing.
     */
    public Optional<CompiledBookResearch> compile(BookModel book,
                                                  GeneratedBookResearchStore store) {
        // Every fact and node is declared into this builder, which is handed back unbuilt inside
        // the bundle.
        ResearchDataBuilder research = new ResearchDataBuilder(book.getId().getNamespace());
        ResearchIngressHelper ingress = new ResearchIngressHelper(research);

        // Collects entries that got a hierarchy condition; it is used only for the emptiness check
        // before returning.
        var generatedEntries = new ArrayList<BookEntryModel>();

        // Generated observation facts are reused by id, so multiple entries depending on
        // the same predecessor do not register duplicate fact paths.
        var generatedFacts = new HashMap<Identifier, ResearchFactRef>();
        // Item facts are reused by their generated path.
        var generatedItemFacts = new HashMap<String, ResearchFactRef>();
        // Item nodes are likewise deduplicated by their generated path.
        var generatedItemNodes = new HashMap<String, ResearchNodeRef>();

        // A null store is replaced by a fresh one named after the book. A caller-supplied store
        // may already hold requests and progressions, and those are compiled too.
        GeneratedBookResearchStore effectiveStore = store != null ? store
                : new GeneratedBookResearchStore(book.getId().getNamespace(), book.getId().getPath());

        // Marker conditions are collected here and emitted onto the entries at the end.
        var pendingMarkerConditions = new HashMap<BookEntryModel, List<BookResearchNodeUnlockedConditionModel>>();

        for (BookCategoryModel category : book.getCategories()) {
            for (BookEntryModel entry : category.getEntries()) {
                // Each markerUntil* requirement is registered with the store and becomes
                // a node-unlocked condition on the generated node.
                if (!entry.hasPendingMarkerRequests()) {
                    continue;
                }

                var generated = new ArrayList<BookResearchNodeUnlockedConditionModel>();

                // Each condition only names the store's node id; the node itself is declared
                // later, in the request loops.
                for (Identifier requiredId : entry.getMarkerUntilEntries()) {
                    effectiveStore.addEntryViewedOnce(requiredId);
                    generated.add(BookResearchNodeUnlockedConditionModel.create()
                            .withNode(effectiveStore.nodeId(requiredId)));
                }
                for (ItemStackTemplate target : entry.getMarkerUntilCraftedTargets()) {
                    effectiveStore.addItemCrafted(target);
                    generated.add(BookResearchNodeUnlockedConditionModel.create()
                            .withNode(effectiveStore.craftedNodeId(target)));
                }
                for (ItemStackTemplate target : entry.getMarkerUntilAcquiredTargets()) {
                    effectiveStore.addItemAcquired(target);
                    generated.add(BookResearchNodeUnlockedConditionModel.create()
                            .withNode(effectiveStore.acquiredNodeId(target)));
                }
                // An entry can report pending requests yet have all three lists empty; its marker
                // condition is then left unchanged.
                if (!generated.isEmpty()) {
                    pendingMarkerConditions.put(entry, generated);
                }
            }
        }

        // One node is declared per viewed-once request. The fact is shared with the progression
        // and hierarchy passes, which key generatedFacts the same way.
        for (var request : effectiveStore.getEntryViewedOnceRequests()) {
            Identifier requiredId = request.requiredEntryId();
            var fact = generatedFacts.computeIfAbsent(requiredId, id ->
                    ingress.onEntryViewedOnce(id).declareFact(effectiveStore.factPath(id)));
            research.node(effectiveStore.nodePath(requiredId), fact);
        }

        // Both the fact and the node are deduplicated by path, so repeated crafted requests for
        // one target yield a single fact and node.
        for (var request : effectiveStore.getItemCraftedRequests()) {
            ResearchItemMatcher target = request.target();
            var fact = generatedItemFacts.computeIfAbsent(effectiveStore.craftedFactPath(target),
                    path -> ingress.onItemCrafted(target).declareFact(path));
            generatedItemNodes.computeIfAbsent(effectiveStore.craftedNodePath(target),
                    path -> research.node(path, fact));
        }

        for (var request : effectiveStore.getItemAcquiredRequests()) {
            ResearchItemMatcher target = request.target();
            var fact = generatedItemFacts.computeIfAbsent(effectiveStore.acquiredFactPath(target),
                    path -> ingress.onItemAcquired(target).declareFact(path));
            generatedItemNodes.computeIfAbsent(effectiveStore.acquiredNodePath(target),
                    path -> research.node(path, fact));
        }

        // The consume count is part of both paths, so the same item with consume 1 and consume 2
        // produces two distinct facts and nodes.
        for (var request : effectiveStore.getItemUsedRequests()) {
            ResearchItemMatcher target = request.target();
            int consume = request.consume();
            var fact = generatedItemFacts.computeIfAbsent(effectiveStore.usedFactPath(target, consume),
                    path -> ingress.onItemUsed(target).consume(consume).declareFact(path));
            generatedItemNodes.computeIfAbsent(effectiveStore.usedNodePath(target, consume),
                    path -> research.node(path, fact));
        }

        // The progression node always requires the viewed-once fact of its own entry, reused if an
        // earlier pass already declared it.
        for (var progression : effectiveStore.getStagedProgressions()) {
            var baseFact = generatedFacts.computeIfAbsent(progression.entryId(), id -> ingress.onEntryViewedOnce(id)
                    .declareFact(effectiveStore.factPath(id)));
            var stages = new ArrayList<ResearchStageSpec>();
            for (var stage : progression.stages()) {
                // The stage's explicit facts are copied so that appending generated facts does not
                // alter the stage's own list.
                var facts = new ArrayList<ResearchFactRef>(stage.facts());
                for (ResearchItemMatcher target : stage.crafted()) {
                    facts.add(generatedItemFacts.computeIfAbsent(effectiveStore.craftedFactPath(target),
                            path -> ingress.onItemCrafted(target).declareFact(path)));
                }
                for (ResearchItemMatcher target : stage.acquired()) {
                    facts.add(generatedItemFacts.computeIfAbsent(effectiveStore.acquiredFactPath(target),
                            path -> ingress.onItemAcquired(target).declareFact(path)));
                }
                for (var used : stage.used()) {
                    ResearchItemMatcher target = used.target();
                    int consume = used.consume();
                    facts.add(generatedItemFacts.computeIfAbsent(effectiveStore.usedFactPath(target, consume),
                            path -> ingress.onItemUsed(target).consume(consume).declareFact(path)));
                }
                for (Identifier viewedId : stage.viewed()) {
                    facts.add(generatedFacts.computeIfAbsent(viewedId, id -> ingress.onEntryViewedOnce(id)
                            .declareFact(effectiveStore.factPath(id))));
                }
                // Action fact paths join the stage path and the action id. For example, stage path
                // "intro/s1" with action "read" gives "intro/s1/read". These facts are not
                // deduplicated and are declared with their display.
                for (var action : stage.actionFacts()) {
                    var actionRef = research.fact(stage.ref().id().getPath() + "/" + action.id());
                    research.display(actionRef, action.display());
                    facts.add(actionRef);
                }
                // A null stage display becomes an empty Optional.
                stages.add(new ResearchStageSpec(
                        stage.ref(), facts, stage.values(), Optional.empty(),
                        Optional.ofNullable(stage.display()), stage.completion(),
                        stage.rewards()));
            }
            // The node id comes from the store's progressionNodeId for the entry. The node
            // combines the base fact with every compiled stage.
            research.nodeBuilder(ResearchNodeRef.of(effectiveStore.progressionNodeId(progression.entryId())))
                    .withFact(baseFact)
                    .withStages(stages)
                    .build();
        }

        if (book.generateEntryHierarchyResearch()) {
            // All entries are indexed before the second loop, so parents in later categories or
            // later in the list still resolve.
            var entriesById = new HashMap<Identifier, BookEntryModel>();
            for (BookCategoryModel category : book.getCategories()) {
                for (BookEntryModel entry : category.getEntries()) {
                    entriesById.put(entry.getId(), entry);
                }
            }

            for (BookCategoryModel category : book.getCategories()) {
                for (BookEntryModel entry : category.getEntries()) {
                    // Entries that already have a condition keep it untouched, and entries without
                    // parents receive no hierarchy node.
                    if (entry.hasCondition() || entry.getParents().isEmpty()) {
                        continue;
                    }

                    var requiredFacts = new ArrayList<ResearchFactRef>();
                    var requiredStages = new ArrayList<ResearchNodeSpec.StageDependencySpec>();
                    for (BookEntryParentModel parent : entry.getParents()) {
                        Identifier parentId = parent.getEntryId();
                        BookEntryModel parentModel = entriesById.get(parentId);
                        // A parent with a progression contributes a dependency on its completion
                        // stage instead of a viewed fact. A parent id not found in this book falls
                        // back to the viewed-once fact.
                        if (parentModel != null && parentModel.hasProgression()) {
                            requiredStages.add(progressionCompletion(parentModel));
                            continue;
                        }
                        // Because the key is the entry id, a fact already declared with the
                        // store's factPath is reused. This GeneratedResearchPaths path applies
                        // only when the parent was not seen earlier.
                        var fact = generatedFacts.computeIfAbsent(parentId, id -> ingress.onEntryViewedOnce(id)
                                .declareFact(GeneratedResearchPaths.entryViewedOnceFact(book.getId().getPath(), id)));
                        requiredFacts.add(fact);
                    }

                    // The node lives in the book's namespace, at a path derived from the book path
                    // and the child entry id.
                    var nodeRef = ResearchNodeRef.of(Identifier.fromNamespaceAndPath(
                            book.getId().getNamespace(), hierarchyNodePath(book, entry)));
                    var node = research.nodeBuilder(nodeRef)
                            .withFacts(requiredFacts)
                            .withStageDependencies(requiredStages)
                            .build();
                    // The tooltip wraps the entry's name as a translation key inside the shared
                    // "entry unlocked" message.
                    entry.withCondition(
                            BookResearchNodeUnlockedConditionModel.create()
                                    .withNode(node.id())
                                    .withTooltip(Component.translatable(
                                            "tooltip.modonomicon.condition.entry_unlocked",
                                            Component.translatable(entry.getName()))));
                    generatedEntries.add(entry);
                }
            }
        }

        // -- Emit markerCondition onto the entry -----------------------------------
        // The generated conditions are merged with any existing marker condition;
        // more than one condition is combined with AND semantics.
        for (var resolved : pendingMarkerConditions.entrySet()) {
            // The marker conditions for this entry are written after the hierarchy pass, and
            // whichever way it ran they do not affect the entry's regular condition.
            BookEntryModel entry = resolved.getKey();
            var all = new ArrayList<BookConditionModel<?>>();
            if (entry.hasMarkerCondition()) {
                all.add(entry.getMarkerCondition());
            }
            all.addAll(resolved.getValue());
            // One existing condition plus one generated gives two, combined with AND. With no
            // existing condition and one generated, that single condition is used directly.
            if (all.size() == 1) {
                entry.withMarkerCondition(all.get(0));
            } else {
                entry.withMarkerCondition(BookAndConditionModel.create()
                        .withChildren(all.toArray(BookConditionModel[]::new)));
            }
        }

        // A caller-supplied store that already held requests still yields a bundle, even when this
        // book generated nothing.
        if (generatedEntries.isEmpty() && effectiveStore.isEmpty()) {
            return Optional.empty();
        }

        // The bundle id uses the book's namespace and a path derived from the book path.
        return Optional.of(new CompiledBookResearch(
                Identifier.fromNamespaceAndPath(
                        book.getId().getNamespace(), bundleId(book)),
                research));
    }

    /**
     * Compiles with a fresh store owned only by this call.
     */
    public Optional<CompiledBookResearch> compile(BookModel book) {
        return compile(book, null);
    }

    private String bundleId(BookModel book) {
        return GeneratedResearchPaths.bundle(book.getId().getPath());
    }

    private String hierarchyNodePath(BookModel book, BookEntryModel child) {
        return GeneratedResearchPaths.entryHierarchyNode(book.getId().getPath(), child.getId());
    }

    /**
     * A completion stage must be declared explicitly. Without one the IllegalStateException aborts
     * the whole compile, and entries already changed in place stay changed. The dependency targets
     * the parent's progression node.
     */
    private ResearchNodeSpec.StageDependencySpec progressionCompletion(BookEntryModel parent) {
        ResearchStageRef explicit = parent.getProgressionCompletionStage();
        if (explicit != null) {
            return new ResearchNodeSpec.StageDependencySpec(
                    ResearchNodeRef.of(parent.getProgressionNode()), explicit);
        }
        throw new IllegalStateException("Entry '" + parent.getId()
                + "' has a progression, but no completion stage. Declare it with this.stage(...) in EntryProvider, or use BookEntryModel.withProgression(node, lastStage) for a hand-authored node.");
    }

    /**
     * Pairs the bundle id with the builder that holds every declared fact and node.
     */
    public record CompiledBookResearch(Identifier bundleId, ResearchDataBuilder research) {
    }
}
