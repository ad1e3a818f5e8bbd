/*
 * Declares the demo book through SingleBookSubProvider, with id path "demo" under the given mod
 * id, a name, a book icon, and one category built by ScholarshipCategory.
 */
package com.soltevan.modonomicon.datagen.book.demo;

import com.soltevan.modonomicon.api.datagen.SingleBookSubProvider;
import com.soltevan.modonomicon.api.datagen.book.BookIconModel;

import net.minecraft.world.item.Items;

/**
 * The demo book, {@code <modId>:demo}: the scholarship category and its entries.
 */
public class DemoBook extends SingleBookSubProvider {
    public DemoBook(String modId) {
        super("demo", modId);
    }

    @Override
    protected void generateCategories() {
        // The category is generated here and handed straight to add, so its entries are built
        // whenever the book generates its categories.
        this.add(new ScholarshipCategory(this).generate());
    }

    @Override
    protected String bookName() {
        return "Demo Book";
    }

    @Override
    protected BookIconModel bookIcon() {
        return BookIconModel.create(Items.BOOK);
    }
}
