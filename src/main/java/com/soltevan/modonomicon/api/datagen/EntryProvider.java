package com.soltevan.modonomicon.api.datagen;

import com.soltevan.modonomicon.api.ModonomiconConstants;
import com.soltevan.modonomicon.api.datagen.book.BookEntryModel;
import com.soltevan.modonomicon.api.datagen.book.BookEntryTabModel;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.page.BookPageModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchDisplayModel;
import com.soltevan.modonomicon.api.datagen.research.ResearchNodeRef;
import com.soltevan.modonomicon.api.datagen.research.ResearchStageRef;
import com.soltevan.modonomicon.book.RequirementsDisplay;
import com.soltevan.modonomicon.client.gui.book.theme.GuiSprite;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

/**
 * Generates one entry of a category. Subclasses add pages, tabs and research stages in
 * {@link #generatePages()}. A page or tab is made by its supplier right away, with the context
 * moved to it, so pageTitle, pageText and tabTitle right after it give its keys their English
 * text. Stages declared with {@link #stage} form the entry's progression node, completed by the
 * last stage.
 */
public abstract class EntryProvider {
    protected final CategoryProvider parent;
    private BookContextHelper context;
    private BookEntryModel entry;
    private final List<GeneratedBookResearchStore.StageRequest> stages = new ArrayList<>();
    private String lastPageId;

    protected EntryProvider(CategoryProvider parent) {
        this.parent = parent;
    }

    protected abstract void generatePages();

    /** The English name of the entry. */
    protected abstract String entryName();

    /** The English description of the entry. */
    protected abstract String entryDescription();

    /**
     * The frame the entry's icon sits on in the category map. The entry files keep no background
     * (the book reader has no key for it), so it is not written.
     */
    protected abstract GuiSprite entryBackground();

    protected abstract BookIconModel entryIcon();

    /** The entry's own path below its category. */
    protected abstract String entryId();

    /**
     * Called last by generate, with the pages and stages in place; returns the entry to use.
     */
    protected BookEntryModel additionalSetup(BookEntryModel entry) {
        return entry;
    }

    /**
     * Runs generatePages once and returns the entry. Declared stages are recorded in the book's
     * research store.
     */
    public BookEntryModel generate() {
        this.context = this.parent.context().forEntry(this.entryId());
        Identifier id = this.parent.book().modLoc(this.parent.categoryId() + "/" + this.entryId());
        this.entry = BookEntryModel.create(id, this.context.entryName())
                .withDescription(this.context.entryDescription())
                .withIcon(this.entryIcon());
        this.lang(this.context.entryName(), this.entryName());
        this.lang(this.context.entryDescription(), this.entryDescription());

        this.generatePages();

        if (!this.stages.isEmpty()) {
            this.condition().addEntryResearch(new GeneratedBookResearchStore.EntryResearchRequest(id, this.stages));
            this.entry.withProgression(ResearchNodeRef.of(this.parent.book().researchStore().progressionNodeId(id)),
                    this.stages.get(this.stages.size() - 1).ref());
        }
        return this.additionalSetup(this.entry);
    }

    public BookContextHelper context() {
        return this.context;
    }

    public ConditionHelper condition() {
        return this.parent.condition();
    }

    /** Adds the page made by the supplier, with the given id. */
    protected void page(String id, Supplier<? extends BookPageModel<?>> page) {
        this.context.page(id);
        this.entry.withPage(page.get().withId(id));
        this.lastPageId = id;
    }

    /** The English text of the current page's title. */
    protected void pageTitle(String title) {
        this.lang(this.context.pageTitle(), title);
    }

    /** The English text of the current page's text. */
    protected void pageText(String text) {
        this.lang(this.context.pageText(), text);
    }

    /**
     * Adds the tab made by the supplier, with the given id. Without an anchor of its own it sits
     * beside the page added last.
     */
    protected void tab(String id, Supplier<BookEntryTabModel> tab) {
        this.context.tab(id);
        var model = tab.get();
        if (model.getId() == null) {
            model.withId(id);
        }
        if (model.getAnchor() == null && this.lastPageId != null) {
            model.withAnchor(this.lastPageId);
        }
        this.entry.withTab(model);
    }

    /** The title key of the current tab. */
    protected String tabTitleKey() {
        return this.context.tabTitle();
    }

    protected void tabTitle(String title) {
        this.lang(this.context.tabTitle(), title);
    }

    protected void requirementsDisplay(RequirementsDisplay display) {
        this.entry.withRequirementsDisplay(display);
    }

    /**
     * Declares the next stage of the entry's progression. Its title and description are the
     * English texts of the stage's keys; the title of an action is that of the action's fact.
     */
    protected void stage(String name, Consumer<ResearchStageBuilder> configure) {
        var builder = new ResearchStageBuilder();
        configure.accept(builder);
        if (!builder.hasRequirements()) {
            throw new IllegalStateException("Stage '" + name + "' of entry '" + this.entry.getId() + "' has no requirements");
        }
        ResearchStageRef ref = this.parent.book().researchStore().researchStageRef(this.entry.getId(), name);

        var actionFacts = new ArrayList<GeneratedBookResearchStore.ActionFactRequest>();
        for (var action : builder.actionFacts()) {
            String titleKey = ModonomiconConstants.I18n.Research.factKey(
                    Identifier.fromNamespaceAndPath(ref.id().getNamespace(), ref.id().getPath() + "/" + action.id()));
            this.lang(titleKey, action.title());
            actionFacts.add(new GeneratedBookResearchStore.ActionFactRequest(action.id(),
                    ResearchDisplayModel.create().withTitle(titleKey).withAction(action.action())));
        }

        ResearchDisplayModel display = null;
        if (builder.title() != null || builder.description() != null || builder.icon() != null) {
            display = ResearchDisplayModel.create();
            String stageKey = ModonomiconConstants.I18n.Research.stageKey(ref.id());
            if (builder.title() != null) {
                display.withTitle(stageKey);
                this.lang(stageKey, builder.title());
            }
            if (builder.description() != null) {
                display.withDescription(stageKey + ".description");
                this.lang(stageKey + ".description", builder.description());
            }
            if (builder.icon() != null) {
                display.withIcon(builder.icon());
            }
        }

        this.stages.add(new GeneratedBookResearchStore.StageRequest(ref, builder.facts(), builder.crafted(),
                builder.acquired(), builder.used(), builder.viewed(), actionFacts, builder.values(), display,
                builder.completion(), builder.effects()));
    }

    private void lang(String key, String text) {
        this.parent.lang(key, text);
    }
}
