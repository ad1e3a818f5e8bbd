/*
 * Builds the Scholarship demo category: generateEntries creates each entry through its provider,
 * registers it with add and places it with layout. Most entries form one row: scholarship, desk,
 * catalogue, index, twoParents, advancement, none, stages. Each is parented to the entry before it
 * and placed to its right, and twoParents also has desk as a parent. The sources entry sits
 * outside that row at a fixed spot, and desk's marker refers to it. An entry must be added before
 * a later entry can name it as parent, condition target or marker target, so the statements must
 * keep this order.
 */
package com.soltevan.modonomicon.datagen.book.demo;

import com.soltevan.modonomicon.api.datagen.CategoryProvider;
import com.soltevan.modonomicon.api.datagen.SingleBookSubProvider;
import com.soltevan.modonomicon.api.datagen.book.BookEntryModel;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;
import com.soltevan.modonomicon.api.datagen.book.condition.BookTrueConditionModel;
import com.soltevan.modonomicon.datagen.book.demo.features.ConditionAdvancementEntry;
import com.soltevan.modonomicon.datagen.book.demo.features.TwoParentEntry;
import com.soltevan.modonomicon.datagen.book.demo.progression.FirstPageProgressionEntry;
import com.soltevan.modonomicon.datagen.book.demo.progression.NoneProgressionEntry;
import com.soltevan.modonomicon.datagen.book.demo.progression.PlacedPageProgressionEntry;
import com.soltevan.modonomicon.datagen.book.demo.progression.TrailingPageProgressionEntry;
import com.soltevan.modonomicon.datagen.book.demo.scholarship.ScholarshipEntry;
import com.soltevan.modonomicon.datagen.book.demo.stages.StageProgressionEntry;
import com.soltevan.modonomicon.datagen.book.demo.values.SourcesEntry;
import com.soltevan.modonomicon.datagen.research.DemoResearch;

import net.minecraft.world.item.Items;

public class ScholarshipCategory extends CategoryProvider {

    /**
     * Returned by categoryId, so this is the id the category is known by.
     */
    public static final String ID = "scholarship";

    public ScholarshipCategory(SingleBookSubProvider parent) {
        super(parent);
    }

    @Override
    protected void generateEntries() {
        // The root of the row, anchored at the layout origin; every other position in the row is
        // derived from it through rightOf.
        BookEntryModel scholarship = this.add(new ScholarshipEntry(this).generate());
        this.layout().entry(scholarship).at(0, 0);

        // Gets an always-true condition and a fixed position (6, 3) instead of a relative one, so
        // it stays off the main row.
        BookEntryModel sources = this.add(new SourcesEntry(this).generate().withCondition(BookTrueConditionModel.create()));
        this.layout().entry(sources).at(6, 3);

        // Parented to scholarship; its marker stays until the sources entry has been viewed.
        BookEntryModel desk = this.add(new FirstPageProgressionEntry(this).generate()
                .withParent(scholarship)
                .markerUntilEntryViewed(sources));
        this.layout().entry(desk).rightOf(scholarship, 3);

        BookEntryModel catalogue = this.add(new TrailingPageProgressionEntry(this).generate().withParent(desk));
        this.layout().entry(catalogue).rightOf(desk, 3);

        // Unlocks only when both parts of the and hold: catalogue was viewed once, and catalogue's
        // stage "sources" is complete. That string must match the stage id declared in
        // TrailingPageProgressionEntry, so renaming either side breaks this condition.
        BookEntryModel index = this.add(new PlacedPageProgressionEntry(this).generate()
                .withParent(catalogue)
                .withCondition(condition().and(
                        condition().entryViewedOnce(catalogue),
                        condition().researchStageCompleted(
                                condition().entryProgressionNode(catalogue),
                                condition().entryProgressionStage(catalogue, "sources"))))
                .markerUntilCrafted(Items.WRITABLE_BOOK));
        this.layout().entry(index).rightOf(catalogue, 3);

        // Has two parents, desk and index, and showWhenAnyParentUnlocked is set, so it is shown
        // once either parent is unlocked.
        BookEntryModel twoParents = this.add(new TwoParentEntry(this).generate()
                .showWhenAnyParentUnlocked(true)
                .withParent(desk)
                .withParent(index)
                .markerUntilAcquired(Items.DIAMOND));
        this.layout().entry(twoParents).rightOf(index, 3);

        BookEntryModel advancement = this.add(new ConditionAdvancementEntry(this).generate().withParent(twoParents));
        this.layout().entry(advancement).rightOf(twoParents, 3);

        // Takes the explicit marker constant from DemoResearch instead of an item- or entry-based
        // marker.
        BookEntryModel none = this.add(new NoneProgressionEntry(this).generate()
                .withParent(advancement)
                .withMarker(DemoResearch.MARKER_EXPLICIT));
        this.layout().entry(none).rightOf(advancement, 3);

        BookEntryModel stages = this.add(new StageProgressionEntry(this).generate().withParent(none));
        this.layout().entry(stages).rightOf(none, 3);
    }

    @Override
    protected String categoryName() {
        return "Scholarship";
    }

    @Override
    protected BookIconModel categoryIcon() {
        return BookIconModel.create(Items.WRITABLE_BOOK);
    }

    @Override
    public String categoryId() {
        return ID;
    }

}
