/*
 * Lazily computes a value at most once per winner thread race and publishes it safely: getValue
 * reads the volatile _value, runs the initializer when it still holds the sentinel
 * Assertions2.INSTANCE, and installs the result by compare-and-set through valueUpdater. Several
 * threads may run the initializer concurrently, but only the first successful compare-and-set is
 * kept, and every caller returns that value.
 */
package com.lorretec;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SafePublicationLazy<T> implements LazyValue<T>, Serializable {
   public static final AtomicReferenceFieldUpdater<SafePublicationLazy<?>, Object> valueUpdater;
   public static final SafePublicationLazy.Companion Companion = new SafePublicationLazy.Companion((DefaultConstructorMarker)null);
   private volatile Function0<? extends T> initializer;
   private volatile Object _value;
   private final Object finalValue;

   public SafePublicationLazy(Function0<? extends T> initializer) {
      Checks.checkNotNullParameter(initializer, "initializer");
      this.initializer = initializer;
      Object uninitialized = Assertions2.INSTANCE;
      this._value = uninitialized;
      this.finalValue = uninitialized;
   }

   private final Object writeReplace() {
      // Serializing forces the value to be computed and stores it as an already initialized lazy.
      return new InitializedLazy<>(this.getValue());
   }

   @Override
   public T getValue() {
      Object possibleVal = this._value;
      Object uninitialized = Assertions2.INSTANCE;
      if (possibleVal != uninitialized) {
         return (T) possibleVal;
      } else {
         Function0<? extends T> init = this.initializer;
         if (init != null) {
            // Runs outside any lock, so concurrent callers may each compute a value here; the
            // loser's value is discarded.
            T newValue = init.invoke();
            AtomicReferenceFieldUpdater updater = valueUpdater;

            while(true) {
               boolean replaced;
               if (updater.compareAndSet(this, uninitialized, newValue)) {
                  replaced = true;
               } else {
                  // Retry only while no other thread has published a value yet
                  if (updater.get(this) == uninitialized) {
                     continue;
                  }

                  replaced = false;
               }

               if (replaced) {
                  // Cleared only after _value is published, so a thread that later reads a null
                  // initializer finds the value already set.
                  this.initializer = null;
                  return newValue;
               }
               break;
            }
         }

         // A losing thread returns the value another thread published.
         return (T) this._value;
      }
   }

   public boolean isInitialized() {
      return this._value != Assertions2.INSTANCE;
   }

   @Override
   public String toString() {
      // Checks first so that printing never triggers the initializer.
      return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
   }

   static {
      // The updater finds the field by its name "_value"; renaming that field fails class
      // initialization.
      valueUpdater = (AtomicReferenceFieldUpdater) AtomicReferenceFieldUpdater.newUpdater(SafePublicationLazy.class, Object.class, "_value");
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
