// Stand-in for Mojang DFU's Either (not served by any registry): a value that is one of two kinds (left or right).
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Function;

public abstract sealed class Either<L, R> {
    private Either() {
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Left<>(value);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Right<>(value);
    }

    /** Applies the function of the side that is present. */
    public abstract <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r);

    public Optional<L> left() {
        return map(Optional::of, value -> Optional.empty());
    }

    public Optional<R> right() {
        return map(value -> Optional.empty(), Optional::of);
    }

    private static final class Left<L, R> extends Either<L, R> {
        private final L value;

        Left(L value) {
            this.value = value;
        }

        public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) {
            return l.apply(value);
        }

        public boolean equals(Object o) {
            return o instanceof Left<?, ?> other && java.util.Objects.equals(value, other.value);
        }

        public int hashCode() {
            return java.util.Objects.hashCode(value);
        }

        public String toString() {
            return "Left[" + value + "]";
        }
    }

    private static final class Right<L, R> extends Either<L, R> {
        private final R value;

        Right(R value) {
            this.value = value;
        }

        public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) {
            return r.apply(value);
        }

        public boolean equals(Object o) {
            return o instanceof Right<?, ?> other && java.util.Objects.equals(value, other.value);
        }

        public int hashCode() {
            return 31 + java.util.Objects.hashCode(value);
        }

        public String toString() {
            return "Right[" + value + "]";
        }
    }
}
