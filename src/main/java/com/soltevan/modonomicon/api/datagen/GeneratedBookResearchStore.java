package com.soltevan.modonomicon.api.datagen;

import com.soltevan.modonomicon.api.datagen.research.ResearchDisplayModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchEffectModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchFactRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeSpec;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageRef;
import com.soltevan.modonomicon.research.data.ResearchStageCompletion;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;

import org.jetbrains.annotations.Nullable;

/**
 * The research a book asks for while it is generated: entries that must be viewed, items that
 * must be crafted or acquired, and the stages entries declare. It only names the generated ids;
 * BookHierarchyResearchCompiler declares the facts and nodes. Requests are kept once per path, in
 * the order they were first made.
 */
public class GeneratedBookResearchStore {
    private final String namespace;
    private final String bookPath;
    private final Map<String, EntryViewedOnceRequest> entryViewedOnce = new LinkedHashMap<>();
    private final Map<String, ItemRequest> itemCrafted = new LinkedHashMap<>();
    private final Map<String, ItemRequest> itemAcquired = new LinkedHashMap<>();
    /** No book helper records an item-used request yet, so this stays empty. */
    private final List<ItemUsedRequest> itemUsed = new ArrayList<>();
    private final List<EntryResearchRequest> stagedProgressions = new ArrayList<>();

    /**
     * @param namespace the namespace of the generated ids, the book's
     * @param bookPath  the path of the book id
     */
    public GeneratedBookResearchStore(String namespace, String bookPath) {
        this.namespace = namespace;
        this.bookPath = bookPath;
    }

    private Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(this.namespace, path);
    }

    public void addEntryViewedOnce(Identifier entryId) {
        this.entryViewedOnce.putIfAbsent(this.nodePath(entryId), new EntryViewedOnceRequest(entryId));
    }

    public List<EntryViewedOnceRequest> getEntryViewedOnceRequests() {
        return List.copyOf(this.entryViewedOnce.values());
    }

    public String factPath(Identifier entryId) {
        return GeneratedResearchPaths.entryViewedOnceFact(this.bookPath, entryId);
    }

    public String nodePath(Identifier entryId) {
        return GeneratedResearchPaths.entryViewedOnceNode(this.bookPath, entryId);
    }

    /** The node unlocked once the entry has been viewed. */
    public Identifier nodeId(Identifier entryId) {
        return this.id(this.nodePath(entryId));
    }

    public void addItemCrafted(ItemStackTemplate target) {
        this.addItemCrafted(ResearchItemMatcher.of(target));
    }

    public void addItemCrafted(ResearchItemMatcher target) {
        this.itemCrafted.putIfAbsent(this.craftedNodePath(target), new ItemRequest(target));
    }

    public List<ItemRequest> getItemCraftedRequests() {
        return List.copyOf(this.itemCrafted.values());
    }

    public String craftedFactPath(ResearchItemMatcher target) {
        return GeneratedResearchPaths.itemFact(this.bookPath, "crafted", target);
    }

    public String craftedNodePath(ResearchItemMatcher target) {
        return GeneratedResearchPaths.itemNode(this.bookPath, "crafted", target);
    }

    public Identifier craftedNodeId(ItemStackTemplate target) {
        return this.craftedNodeId(ResearchItemMatcher.of(target));
    }

    public Identifier craftedNodeId(ResearchItemMatcher target) {
        return this.id(this.craftedNodePath(target));
    }

    public void addItemAcquired(ItemStackTemplate target) {
        this.addItemAcquired(ResearchItemMatcher.of(target));
    }

    public void addItemAcquired(ResearchItemMatcher target) {
        this.itemAcquired.putIfAbsent(this.acquiredNodePath(target), new ItemRequest(target));
    }

    public List<ItemRequest> getItemAcquiredRequests() {
        return List.copyOf(this.itemAcquired.values());
    }

    public String acquiredFactPath(ResearchItemMatcher target) {
        return GeneratedResearchPaths.itemFact(this.bookPath, "acquired", target);
    }

    public String acquiredNodePath(ResearchItemMatcher target) {
        return GeneratedResearchPaths.itemNode(this.bookPath, "acquired", target);
    }

    public Identifier acquiredNodeId(ItemStackTemplate target) {
        return this.acquiredNodeId(ResearchItemMatcher.of(target));
    }

    public Identifier acquiredNodeId(ResearchItemMatcher target) {
        return this.id(this.acquiredNodePath(target));
    }

    public List<ItemUsedRequest> getItemUsedRequests() {
        return List.copyOf(this.itemUsed);
    }

    /** The consume count is part of the path. */
    public String usedFactPath(ResearchItemMatcher target, int consume) {
        return GeneratedResearchPaths.itemFact(this.bookPath, "used", target) + "/consume_" + consume;
    }

    public String usedNodePath(ResearchItemMatcher target, int consume) {
        return GeneratedResearchPaths.itemNode(this.bookPath, "used", target) + "/consume_" + consume;
    }

    /** Records the stages an entry declares; the compiler builds them into its progression node. */
    public void addEntryResearch(EntryResearchRequest request) {
        this.stagedProgressions.add(request);
    }

    public List<EntryResearchRequest> getStagedProgressions() {
        return List.copyOf(this.stagedProgressions);
    }

    /** The node holding the stages the entry declares. */
    public Identifier progressionNodeId(Identifier entryId) {
        return this.id(GeneratedResearchPaths.entryProgressionNode(this.bookPath, entryId));
    }

    /** The generated research node of the entry: its progression node. */
    public Identifier researchNodeId(Identifier entryId) {
        return this.progressionNodeId(entryId);
    }

    public ResearchStageRef researchStageRef(Identifier entryId, String stageName) {
        return ResearchStageRef.of(this.id(GeneratedResearchPaths.entryProgressionStage(this.bookPath, entryId, stageName)));
    }

    public boolean isEmpty() {
        return this.entryViewedOnce.isEmpty() && this.itemCrafted.isEmpty() && this.itemAcquired.isEmpty()
                && this.itemUsed.isEmpty() && this.stagedProgressions.isEmpty();
    }

    public record EntryViewedOnceRequest(Identifier requiredEntryId) {
    }

    public record ItemRequest(ResearchItemMatcher target) {
    }

    public record ItemUsedRequest(ResearchItemMatcher target, int consume) {
    }

    /** The stages an entry declares, in order; the last one completes the entry. */
    public record EntryResearchRequest(Identifier entryId, List<StageRequest> stages) {
        public EntryResearchRequest {
            stages = List.copyOf(stages);
        }
    }

    /**
     * One declared stage: its requirements, whose item and entry requirements the compiler turns
     * into facts, plus its display, completion and rewards.
     */
    public record StageRequest(ResearchStageRef ref, List<ResearchFactRef> facts, List<ResearchItemMatcher> crafted,
                               List<ResearchItemMatcher> acquired, List<ResearchStageBuilder.UsedItem> used,
                               List<Identifier> viewed, List<ActionFactRequest> actionFacts,
                               List<ResearchNodeSpec.ValueRequirement> values, @Nullable ResearchDisplayModel display,
                               ResearchStageCompletion completion, List<ResearchEffectModel> rewards) {
    }

    /**
     * A fact granted by an action; its path is the stage path plus this id, and the display holds
     * the action.
     */
    public record ActionFactRequest(String id, ResearchDisplayModel display) {
    }
}
