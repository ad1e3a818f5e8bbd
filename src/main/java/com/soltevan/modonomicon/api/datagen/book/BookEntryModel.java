/*
 * Collects an entry's name, description, icon, map position, condition, pages and tabs, and also
 * stores parent, marker and progression data for other code to read through the getters. toJson
 * needs a category, and BookCategoryModel.withEntry sets it. Icons, research, pages and conditions
 * are encoded by the runtime codecs, so the JSON has the shape those codecs produce. Lists keep
 * the order of the calls and accept duplicates, and their getters return read-only views.
 */
package com.soltevan.modonomicon.api.datagen.book;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.soltevan.modonomicon.api.datagen.book.condition.BookConditionModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookResearchNodeUnlockedConditionModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookPageModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageRef;
import com.soltevan.modonomicon.book.BookIcon;
import com.soltevan.modonomicon.book.RequirementsDisplay;
import com.soltevan.modonomicon.book.entries.BookContentEntry;
import com.soltevan.modonomicon.book.page.BookPage;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

/**
 * An entry as datagen builds it, written as entries/&lt;path&gt;.json. Parents and markers are not
 * part of that file: BookHierarchyResearchCompiler turns them into research and conditions.
 */
public class BookEntryModel {
    private final Identifier id;
    private final String name;
    /**
     * Starts non-null because toJson always writes a description property.
     */
    private String description = "";
    @Nullable
    private BookIconModel icon;
    /**
     * The map coordinates default to 0,0 and are always written.
     */
    private int x;
    private int y;
    @Nullable
    private Identifier category;
    @Nullable
    private BookConditionModel<?> condition;
    @Nullable
    private BookConditionModel<?> markerCondition;
    private final List<BookEntryParentModel> parents = new ArrayList<>();
    /**
     * Defaults to false. Only the field lives here, and toJson does not write it.
     */
    private boolean showWhenAnyParentUnlocked;
    /**
     * These three lists are filled only by the markerUntil methods and read only through their
     * getters; toJson ignores them.
     */
    private final List<Identifier> markerUntilEntries = new ArrayList<>();
    private final List<ItemStackTemplate> markerUntilCraftedTargets = new ArrayList<>();
    private final List<ItemStackTemplate> markerUntilAcquiredTargets = new ArrayList<>();
    @Nullable
    private ResearchNodeRef progressionNode;
    @Nullable
    private ResearchStageRef progressionCompletionStage;
    @Nullable
    private RequirementsDisplay requirementsDisplay;
    private final List<BookPageModel<?>> pages = new ArrayList<>();
    private final List<BookEntryTabModel> tabs = new ArrayList<>();

    protected BookEntryModel(Identifier id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * @param name translation key of the name
     */
    public static BookEntryModel create(Identifier id, String name) {
        return new BookEntryModel(id, name);
    }

    public Identifier getId() {
        return this.id;
    }

    /** The translation key of the name. */
    public String getName() {
        return this.name;
    }

    /**
     * @param description translation key of the description
     */
    public BookEntryModel withDescription(String description) {
        this.description = description;
        return this;
    }

    public BookEntryModel withIcon(BookIconModel icon) {
        this.icon = icon;
        return this;
    }

    /** The position on the category map. */
    public BookEntryModel withLocation(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public BookEntryModel withCategory(Identifier category) {
        this.category = category;
        return this;
    }

    public BookEntryModel withCondition(BookConditionModel<?> condition) {
        this.condition = condition;
        return this;
    }

    public boolean hasCondition() {
        return this.condition != null;
    }

    public BookEntryModel withParent(BookEntryModel parent) {
        // Only the parent's id is kept, not the model. Parents keep the order of the calls, and
        // adding the same parent twice records it twice.
        this.parents.add(BookEntryParentModel.create(parent.getId()));
        return this;
    }

    public List<BookEntryParentModel> getParents() {
        return Collections.unmodifiableList(this.parents);
    }

    /** Whether the entry shows once any one of its parents is unlocked, rather than all. */
    public BookEntryModel showWhenAnyParentUnlocked(boolean showWhenAnyParentUnlocked) {
        this.showWhenAnyParentUnlocked = showWhenAnyParentUnlocked;
        return this;
    }

    /** The condition that, once it holds, removes the entry's marker. */
    public BookEntryModel withMarkerCondition(BookConditionModel<?> markerCondition) {
        this.markerCondition = markerCondition;
        return this;
    }

    public boolean hasMarkerCondition() {
        return this.markerCondition != null;
    }

    @Nullable
    public BookConditionModel<?> getMarkerCondition() {
        return this.markerCondition;
    }

    /** Marks the entry until the research node is unlocked. */
    public BookEntryModel withMarker(ResearchNodeRef node) {
        // Builds the condition at once and replaces any earlier marker condition. The markerUntil
        // lists are left alone, so a marker condition and pending requests can both be present.
        return this.withMarkerCondition(BookResearchNodeUnlockedConditionModel.create().withNode(node.id()));
    }

    /** Marks the entry until the other entry has been viewed. */
    public BookEntryModel markerUntilEntryViewed(BookEntryModel entry) {
        this.markerUntilEntries.add(entry.getId());
        return this;
    }

    public BookEntryModel markerUntilCrafted(ItemLike item) {
        // Stores a template of the bare item taken from asItem. Calling this twice with the same
        // item adds it twice.
        this.markerUntilCraftedTargets.add(new ItemStackTemplate(item.asItem()));
        return this;
    }

    public BookEntryModel markerUntilAcquired(ItemLike item) {
        this.markerUntilAcquiredTargets.add(new ItemStackTemplate(item.asItem()));
        return this;
    }

    /** Whether markerUntil* requests wait to be turned into research and a marker condition. */
    public boolean hasPendingMarkerRequests() {
        // True as soon as any one of the three lists has an item; for example, a single
        // markerUntilAcquired call is enough.
        return !this.markerUntilEntries.isEmpty() || !this.markerUntilCraftedTargets.isEmpty()
                || !this.markerUntilAcquiredTargets.isEmpty();
    }

    public List<Identifier> getMarkerUntilEntries() {
        return Collections.unmodifiableList(this.markerUntilEntries);
    }

    public List<ItemStackTemplate> getMarkerUntilCraftedTargets() {
        return Collections.unmodifiableList(this.markerUntilCraftedTargets);
    }

    public List<ItemStackTemplate> getMarkerUntilAcquiredTargets() {
        return Collections.unmodifiableList(this.markerUntilAcquiredTargets);
    }

    /**
     * The research node the entry teaches, and the stage that completes it; children of the entry
     * depend on that stage.
     */
    public BookEntryModel withProgression(ResearchNodeRef node, ResearchStageRef completionStage) {
        this.progressionNode = node;
        this.progressionCompletionStage = completionStage;
        return this;
    }

    public boolean hasProgression() {
        return this.progressionNode != null;
    }

    @Nullable
    public Identifier getProgressionNode() {
        // Returns the node's id rather than the ref, or null if withProgression was never called
        // or was given a null node.
        return this.progressionNode != null ? this.progressionNode.id() : null;
    }

    @Nullable
    public ResearchStageRef getProgressionCompletionStage() {
        return this.progressionCompletionStage;
    }

    public BookEntryModel withRequirementsDisplay(RequirementsDisplay requirementsDisplay) {
        this.requirementsDisplay = requirementsDisplay;
        return this;
    }

    public BookEntryModel withPage(BookPageModel<?> page) {
        this.pages.add(page);
        return this;
    }

    public BookEntryModel withTab(BookEntryTabModel tab) {
        this.tabs.add(tab);
        return this;
    }

    /** The content of entries/&lt;path&gt;.json. */
    public JsonObject toJson(HolderLookup.Provider provider) {
        var ops = provider.createSerializationContext(JsonOps.INSTANCE);
        var json = new JsonObject();
        // The category check runs before any property is added, so an entry without a category
        // fails before anything is built.
        if (this.category == null) {
            throw new IllegalStateException("Entry '" + this.id + "' belongs to no category");
        }
        json.addProperty("category", this.category.toString());
        json.addProperty("name", this.name);
        json.addProperty("description", this.description);
        if (this.icon != null) {
            json.add("icon", BookIcon.CODEC.encodeStart(ops, this.icon.toBookIcon()).getOrThrow(JsonParseException::new));
        }
        json.addProperty("x", this.x);
        json.addProperty("y", this.y);
        if (this.condition != null) {
            json.add("condition", this.condition.toJson(this.id, provider));
        }
        if (this.progressionNode != null) {
            // Pairs the node id with an optional stage id. For example, withProgression(node,
            // null) writes research that holds only the node.
            var research = new BookContentEntry.Research(this.progressionNode.id(),
                    Optional.ofNullable(this.progressionCompletionStage).map(ResearchStageRef::id));
            json.add("research", BookContentEntry.Research.CODEC.encodeStart(ops, research).getOrThrow(JsonParseException::new));
        }
        if (this.requirementsDisplay != null) {
            // Writes the enum's serialized name.
            json.addProperty("requirements_display", this.requirementsDisplay.getSerializedName());
        }
        var pages = new JsonArray();
        for (BookPageModel<?> page : this.pages) {
            // Each page model is first turned into its runtime page, so a page that lacks required
            // data, such as a crafting page with no recipe id, throws here. Pages are written in
            // the order they were added.
            pages.add(BookPage.CODEC.encodeStart(ops, page.toBookPage(provider)).getOrThrow(JsonParseException::new));
        }
        json.add("pages", pages);
        var tabs = new JsonArray();
        for (BookEntryTabModel tab : this.tabs) {
            // Each tab receives the entry id for its own toJson. The pages and tabs arrays are
            // written even when they are empty.
            tabs.add(tab.toJson(this.id, provider));
        }
        json.add("tabs", tabs);
        return json;
    }
}
