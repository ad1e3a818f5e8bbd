// Stand-in for Minecraft's Holder (not served by any registry): a registry entry's value, its key and the tags it is in.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public interface Holder<T> {
    T value();

    /** The registry key, empty for a value held directly. */
    Optional<ResourceKey<T>> unwrapKey();

    boolean is(TagKey<T> tag);

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }

        public boolean is(TagKey<T> tag) {
            return false;
        }
    }

    /** A registered entry; equal references have the same key. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        final Set<TagKey<T>> tags = new HashSet<>();

        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return this.key;
        }

        public T value() {
            return this.value;
        }

        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(this.key);
        }

        public boolean is(TagKey<T> tag) {
            return this.tags.contains(tag);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Reference<?> other && this.key.equals(other.key);
        }

        @Override
        public int hashCode() {
            return this.key.hashCode();
        }

        @Override
        public String toString() {
            return "Reference{" + this.key.identifier() + "}";
        }
    }
}
