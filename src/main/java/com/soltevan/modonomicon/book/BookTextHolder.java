package com.soltevan.modonomicon.book;

import com.mojang.serialization.Codec;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Text shown in the book: a translation key from the data files, or a ready component built in
 * code.
 */
public class BookTextHolder {
    /**
     * A plain string is a translation key; on writing, a component-only holder writes its text.
     */
    public static final Codec<BookTextHolder> CODEC = Codec.STRING.xmap(BookTextHolder::new,
            holder -> holder.key != null ? holder.key : holder.component.getString());

    @Nullable
    private final String key;
    private final Component component;

    public BookTextHolder(String key) {
        this.key = key;
        this.component = Component.translatable(key);
    }

    public BookTextHolder(Component component) {
        this.key = null;
        this.component = component;
    }

    @Nullable
    public String getKey() {
        return this.key;
    }

    public Component getComponent() {
        return this.component;
    }

    public boolean isEmpty() {
        return this.component.getString().isEmpty();
    }

    public String getString() {
        return this.component.getString();
    }
}
