/*
 * Builds the datagen model of a page listing one research stage's requirements, turned into a
 * BookScholarshipPage. The with- setters each overwrite one nullable field and return this for
 * chaining. toBookPage converts whatever is set, passing null for anything left unset.
 */
package com.soltevan.modonomicon.api.datagen.book.page;

import com.soltevan.modonomicon.api.datagen.research.ResearchStageRef;
import com.soltevan.modonomicon.book.BookTextHolder;
import com.soltevan.modonomicon.book.page.BookPage;
import com.soltevan.modonomicon.book.page.BookScholarshipPage;

import java.util.List;

import net.minecraft.core.HolderLookup;

import org.jetbrains.annotations.Nullable;

/**
 * Shows the requirements of one research stage, with an optional title and text (translation
 * keys). Without a stage the page shows the entry's own research.
 */
public class BookStageRequirementsPageModel extends BookPageModel<BookStageRequirementsPageModel> {
    @Nullable
    private String title;
    @Nullable
    private String text;
    @Nullable
    private ResearchStageRef stage;

    public static BookStageRequirementsPageModel create() {
        return new BookStageRequirementsPageModel();
    }

    public BookStageRequirementsPageModel withTitle(String title) {
        this.title = title;
        return this;
    }

    public BookStageRequirementsPageModel withText(String text) {
        this.text = text;
        return this;
    }

    public BookStageRequirementsPageModel withStage(ResearchStageRef stage) {
        this.stage = stage;
        return this;
    }

    @Override
    public BookPage toBookPage(HolderLookup.Provider provider) {
        // Title and text become BookTextHolders, and the stage is passed as its id string. The
        // condition is converted with the provider. Any unset field goes through as null, so
        // withStage never called gives a null stage.
        return new BookScholarshipPage(this.title != null ? new BookTextHolder(this.title) : null,
                this.text != null ? new BookTextHolder(this.text) : null,
                this.stage != null ? this.stage.id().toString() : null, this.id,
                this.condition != null ? this.condition.toBookCondition(provider) : null, List.of());
    }
}
