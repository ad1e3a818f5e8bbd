/*
 * Collects the requirements, effects, cost and display data for one research stage through chained
 * calls, then exposes them through package-private accessors. Each requirement kind has its own
 * list, and the overloads for items, templates and tags all end in one method that adds a
 * ResearchItemMatcher. The cost methods and manual() share one cost model and one manual flag, and
 * completion() turns these into either manual completion with that cost or automatic completion.
 * The constructor is package-private, so only code in this package can create a builder.
 */
package com.soltevan.modonomicon.api.datagen;

import com.soltevan.modonomicon.api.datagen.book.BookEntryModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchActionModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchCostModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchEffectModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchFactRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeSpec;
import com.soltevan.modonomicon.api.datagen.research.ResearchValueRef;
import com.soltevan.modonomicon.research.data.ResearchStageCompletion;
import com.soltevan.modonomicon.research.item.ResearchItemMatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

/** Builder for one research stage. */
public final class ResearchStageBuilder {

    /**
     * Entries are kept in call order and never deduplicated, so calling craft twice with the same
     * item adds it twice.
     */
    private final List<ResearchItemMatcher> crafted = new ArrayList<>();
    private final List<ResearchItemMatcher> acquired = new ArrayList<>();
    /**
     * Each entry pairs a matcher with the consume count given to use; the shorter use overloads
     * store zero.
     */
    private final List<UsedItem> used = new ArrayList<>();
    private final List<Identifier> viewed = new ArrayList<>();
    private final List<ResearchFactRef> facts = new ArrayList<>();
    private final List<ActionFact> actionFacts = new ArrayList<>();
    private final List<ResearchNodeSpec.ValueRequirement> values = new ArrayList<>();
    private final List<ResearchEffectModel> effects = new ArrayList<>();
    /**
     * This is final and only changed in place: manual(cost) merges into it, cost(update) passes it
     * to the operator, and consume adds stacks to it.
     */
    private final ResearchCostModel cost = ResearchCostModel.create();
    /**
     * When false, completion() returns AUTO and the cost model is not read, even if it holds
     * values.
     */
    private boolean manual;

    @Nullable private String title;
    @Nullable private String description;
    @Nullable private ItemStackTemplate icon;

    ResearchStageBuilder() {}

    /**
     * Adds a crafted-output requirement.
     */
    public ResearchStageBuilder craft(ItemLike item) {
        // An ItemLike becomes a one-item template, which then becomes a matcher through the
        // template overload.
        return this.craft(new ItemStackTemplate(item.asItem()));
    }
    public ResearchStageBuilder craft(ItemStackTemplate item) { return this.craft(ResearchItemMatcher.of(item)); }
    public ResearchStageBuilder craft(TagKey<Item> tag) { return this.craft(ResearchItemMatcher.tag(tag)); }
    public ResearchStageBuilder craft(ResearchItemMatcher matcher) {
        this.crafted.add(matcher);
        return this;
    }

    public ResearchStageBuilder obtain(ItemLike item) { return this.obtain(new ItemStackTemplate(item.asItem())); }
    public ResearchStageBuilder obtain(ItemStackTemplate item) { return this.obtain(ResearchItemMatcher.of(item)); }
    public ResearchStageBuilder obtain(TagKey<Item> tag) { return this.obtain(ResearchItemMatcher.tag(tag)); }
    public ResearchStageBuilder obtain(ResearchItemMatcher matcher) {
        this.acquired.add(matcher);
        return this;
    }

    public ResearchStageBuilder use(ItemLike item) { return this.use(new ItemStackTemplate(item.asItem())); }
    public ResearchStageBuilder use(ItemStackTemplate item) { return this.use(item, 0); }
    public ResearchStageBuilder use(TagKey<Item> tag) { return this.use(ResearchItemMatcher.tag(tag), 0); }
    public ResearchStageBuilder use(ResearchItemMatcher matcher) { return this.use(matcher, 0); }

    /** Declares use of a matching item. */
    public ResearchStageBuilder use(ItemStackTemplate item, int consume) {
        return this.use(ResearchItemMatcher.of(item), consume);
    }

    /** Declares use of a matching item. */
    public ResearchStageBuilder use(ResearchItemMatcher matcher, int consume) {
        // The consume count is stored as given; no range check is made here.
        this.used.add(new UsedItem(matcher, consume));
        return this;
    }

    public ResearchStageBuilder read(Identifier entryId) {
        this.viewed.add(entryId);
        return this;
    }

    public ResearchStageBuilder read(BookEntryModel entry) { return this.read(entry.getId()); }

    public ResearchStageBuilder fact(ResearchFactRef fact) {
        this.facts.add(fact);
        return this;
    }

    public ResearchStageBuilder action(String id, String title, ResearchActionModel action) {
        this.actionFacts.add(new ActionFact(id, title, action));
        return this;
    }

    public ResearchStageBuilder value(ResearchValueRef value, int threshold) {
        this.values.add(new ResearchNodeSpec.ValueRequirement(value, threshold));
        return this;
    }

    /**
     * With no cost added, completion() still returns manual completion, built from whatever the
     * cost model holds at that point.
     */
    public ResearchStageBuilder manual() {
        this.manual = true;
        return this;
    }

    /**
     * Merges the given cost into the stage cost and enables manual
     * completion.
     */
    public ResearchStageBuilder manual(ResearchCostModel cost) {
        this.manual = true;
        // Merging adds to any cost already present, so repeated calls add up rather than replace.
        this.cost.merge(cost);
        return this;
    }

    /**
     * Mutates the stage cost and enables manual completion.
     */
    public ResearchStageBuilder cost(UnaryOperator<ResearchCostModel> update) {
        this.manual = true;
        // The operator's return value is ignored, so the update must change the passed model
        // itself; returning a new model has no effect.
        update.apply(this.cost);
        return this;
    }

    /** Adds the item to the stage cost and enables manual completion. */
    public ResearchStageBuilder consume(ItemLike item, int count) {
        // The count goes into the template, so consume(item, 3) adds one stack of three to the
        // cost.
        return this.consume(new ItemStackTemplate(item.asItem(), count));
    }

    /** Adds the stack to the stage cost and enables manual completion. */
    public ResearchStageBuilder consume(ItemStackTemplate stack) {
        this.manual = true;
        this.cost.item(stack);
        return this;
    }

    public ResearchStageBuilder effect(ResearchEffectModel effect) {
        this.effects.add(effect);
        return this;
    }

    /** Same as effect: applied when the stage completes. */
    public ResearchStageBuilder reward(ResearchEffectModel effect) {
        return this.effect(effect);
    }

    public ResearchStageBuilder title(String title) {
        this.title = title;
        return this;
    }

    public ResearchStageBuilder description(String description) {
        this.description = description;
        return this;
    }

    public ResearchStageBuilder icon(ItemLike icon) {
        return this.icon(new ItemStackTemplate(icon.asItem()));
    }

    public ResearchStageBuilder icon(ItemStackTemplate icon) {
        this.icon = icon;
        return this;
    }

    /**
     * The manual flag, effects, title, description and icon are not counted. For example, a stage
     * built with only manual() and no cost returns false, while consume(item, 1) alone returns
     * true.
     */
    boolean hasRequirements() {
        return !this.crafted.isEmpty() || !this.acquired.isEmpty() || !this.used.isEmpty()
                || !this.viewed.isEmpty() || !this.facts.isEmpty() || !this.actionFacts.isEmpty()
                || !this.values.isEmpty() || !this.cost.isEmpty();
    }

    @Nullable
    String title() { return this.title; }

    @Nullable
    String description() { return this.description; }

    @Nullable
    ItemStackTemplate icon() {
        // An explicit icon wins; otherwise the first crafted, then acquired, then used matcher is
        // tried. For example, with no icon set, craft(A) and obtain(B) give A's icon.
        if (this.icon != null)
            return this.icon;
        // Only the first non-empty list is tried; if iconOf gives null for its first matcher, the
        // method returns null without moving on to later lists.
        if (!this.crafted.isEmpty())
            return iconOf(this.crafted.get(0));
        if (!this.acquired.isEmpty())
            return iconOf(this.acquired.get(0));
        if (!this.used.isEmpty())
            return iconOf(this.used.get(0).target());
        return null;
    }

    /**
     * List.copyOf returns an unmodifiable snapshot, so later builder calls do not change a list
     * already handed out, and a null element makes the copy throw.
     */
    List<ResearchItemMatcher> crafted() { return List.copyOf(this.crafted); }
    List<ResearchItemMatcher> acquired() { return List.copyOf(this.acquired); }
    List<UsedItem> used() { return List.copyOf(this.used); }
    List<Identifier> viewed() { return List.copyOf(this.viewed); }
    List<ResearchFactRef> facts() { return List.copyOf(this.facts); }
    List<ActionFact> actionFacts() { return List.copyOf(this.actionFacts); }
    List<ResearchNodeSpec.ValueRequirement> values() { return List.copyOf(this.values); }
    /**
     * The cost is converted at the time of the call, so cost changes made after completion() is
     * called are not in its result.
     */
    ResearchStageCompletion completion() {
        return this.manual
                ? ResearchStageCompletion.manual(this.cost.toResearchCost())
                : ResearchStageCompletion.AUTO;
    }

    List<ResearchEffectModel> effects() { return List.copyOf(this.effects); }

    @Nullable
    private static ItemStackTemplate iconOf(ResearchItemMatcher matcher) {
        // When the matcher holds a concrete template, that template is returned unchanged;
        // otherwise, as for a tag, the display stack is used, and an empty display stack gives
        // null.
        return matcher.value().left().orElseGet(() -> {
            ItemStack displayed = matcher.displayStack();
            return displayed.isEmpty() ? null : new ItemStackTemplate(displayed.getItem());
        });
    }

    /** Declared use of a matching item. */
    public record UsedItem(ResearchItemMatcher target, int consume) {}
    /** Fact requirement backed by an action. */
    record ActionFact(String id, String title, ResearchActionModel action) {}
}
