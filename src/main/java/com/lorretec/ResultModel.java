/*
 * An immutable wrapper around one result, with equality, hash and string form all derived from
 * that result.
 */
package com.lorretec;

public final class ResultModel<T> {
   public final T result;

   public ResultModel(T result) {
      this.result = result;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ResultModel) {
            ResultModel otherModel = (ResultModel)other;
            // Two distinct models are equal when Checks.areEqual accepts their results. Any object
            // that is not a ResultModel gives false.
            if (Checks.areEqual(this.result, otherModel.result)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      Object value = this.result;
      int hash;
      // A null result hashes to 0, and otherwise the hash is the result's own hash.
      if (value != null) {
         hash = value.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public String toString() {
      return IntArrays.newBuilder("ResultModel(result=").append(this.result).append(")").toString();
   }
}
