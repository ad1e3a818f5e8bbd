// Stand-in for Minecraft's Registry (not served by any registry): entries by id, in registration order, with fixed tag memberships.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Entries are kept by id in registration order and found from values by identity; unlike
 * Minecraft's registries, this one is never frozen, so register works at any time, and each
 * bindTag call replaces that tag's member list outright.
 */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return this.key;
    }

    /** Adds value under id; an id can be registered once. */
    public Holder.Reference<T> register(Identifier id, T value) {
        if (this.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + this.key.identifier());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(this.key, id), value);
        this.byId.put(id, holder);
        this.byValue.put(value, holder);
        return holder;
    }

    /** Makes the given values the members of tag. */
    @SafeVarargs
    public final void bindTag(TagKey<T> tag, T... values) {
        List<Holder<T>> members = new ArrayList<>();
        for (T value : values) {
            Holder.Reference<T> holder = this.byValue.get(value);
            holder.tags.add(tag);
            members.add(holder);
        }
        this.tags.put(tag, Collections.unmodifiableList(members));
    }

    @Nullable
    public Identifier getKey(T value) {
        Holder.Reference<T> holder = this.byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    @Nullable
    public T getValue(@Nullable Identifier id) {
        Holder.Reference<T> holder = id == null ? null : this.byId.get(id);
        return holder == null ? null : holder.value();
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(this.byId.get(id));
    }

    public boolean containsKey(Identifier id) {
        return this.byId.containsKey(id);
    }

    public Set<Identifier> keySet() {
        return Collections.unmodifiableSet(this.byId.keySet());
    }

    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return this.tags.getOrDefault(tag, List.of());
    }
}
