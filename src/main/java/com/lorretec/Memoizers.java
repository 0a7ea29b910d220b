/*
 * Wraps a ValueSupplier so that, per instance, its value is computed once and then cached, using
 * double-checked locking on a volatile flag. memoize picks the serializable variant when the
 * supplier is Serializable, and it returns a supplier already wrapped by either class unchanged,
 * so nothing is wrapped twice.
 */
package com.lorretec;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class Memoizers {
    public static <T> ValueSupplier<T> memoize(ValueSupplier<T> supplier) {
        if ((supplier instanceof MemoizingSupplier) || (supplier instanceof SerializableMemoizingSupplier)) {
            return supplier;
        }
        return supplier instanceof Serializable ? new SerializableMemoizingSupplier<>(supplier) : new MemoizingSupplier<>(supplier);
    }

    public static class MemoizingSupplier<T> implements ValueSupplier<T> {

        @CheckForNull
        public T value;
        /**
         * Written after value, so a thread that reads true also sees the value without taking the
         * lock.
         */
        public volatile boolean initialized;

        /**
         * Cleared once the value is computed, dropping the wrapped supplier; toString treats null
         * here as the computed state.
         */
        @CheckForNull
        public volatile ValueSupplier<T> supplier;

        public MemoizingSupplier(ValueSupplier<T> supplier) {
            Objects.requireNonNull(supplier);
            this.supplier = supplier;
        }

        @Override
        public T get() {
            // The second check inside the lock stops two threads that both saw false from both
            // calling the supplier; a null result is cached too, since only the flag marks
            // completion.
            if (!this.initialized) {
                synchronized (this) {
                    if (!this.initialized) {
                        ValueSupplier<T> current = this.supplier;
                        Objects.requireNonNull(current);
                        T t = current.get();
                        this.value = t;
                        this.initialized = true;
                        this.supplier = null;
                        return t;
                    }
                }
            }
            return this.value;
        }

        public String toString() {
            Object obj = this.supplier;
            if (obj == null) {
                String text = String.valueOf(this.value);
                // 25 is the length of "<supplier that returned " plus ">", and 19 below is
                // "Suppliers.memoize(" plus ")".
                obj = IntArrays.concat(text.length() + 25, "<supplier that returned ", text, ">");
            }
            String text = String.valueOf(obj);
            return IntArrays.concat(text.length() + 19, "Suppliers.memoize(", text, ")");
        }
    }

    public static class SerializableMemoizingSupplier<T> implements ValueSupplier<T>, Serializable {
        private static final long serialVersionUID = 0;
        public final ValueSupplier<T> delegate;
        /**
         * Transient, so a deserialized copy starts uninitialized and calls the delegate again on
         * its first get; unlike in MemoizingSupplier, the delegate is kept after use.
         */
        public transient volatile boolean initialized;

        @CheckForNull
        public transient T value;

        public SerializableMemoizingSupplier(ValueSupplier<T> delegate) {
            Objects.requireNonNull(delegate);
            this.delegate = delegate;
        }

        @Override
        public T get() {
            if (!this.initialized) {
                synchronized (this) {
                    if (!this.initialized) {
                        T t = this.delegate.get();
                        this.value = t;
                        this.initialized = true;
                        return t;
                    }
                }
            }
            return this.value;
        }

        public String toString() {
            Object obj;
            if (this.initialized) {
                String text = String.valueOf(this.value);
                obj = IntArrays.concat(text.length() + 25, "<supplier that returned ", text, ">");
            } else {
                obj = this.delegate;
            }
            String text = String.valueOf(obj);
            return IntArrays.concat(text.length() + 19, "Suppliers.memoize(", text, ")");
        }
    }
}
