/*
 * A mutable box for a single string, whose toString returns the string itself, possibly null.
 */
package com.lorretec;

public class StringHolder {
   public String value;

   public StringHolder() {
   }

   public StringHolder(String value) {
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof StringHolder)) {
         return false;
      } else {
         StringHolder otherHolder = (StringHolder)other;
         String current = this.value;
         // Two null values are equal. A null and a non-null value are unequal in either order,
         // because String.equals returns false for null.
         if (current == null && otherHolder.value != null) {
            return false;
         } else {
            return current == null || current.equals(otherHolder.value);
         }
      }
   }

   @Override
   public String toString() {
      return this.value;
   }
}
