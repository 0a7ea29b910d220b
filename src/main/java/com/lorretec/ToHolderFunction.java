package com.lorretec;

public final class ToHolderFunction extends LambdaBase<ContextMarker> implements UnaryFunction<CoroutineContext.ContextElement, ContextMarker> {
   public static final ToHolderFunction INSTANCE = new ToHolderFunction();

   public ToHolderFunction() {
      super(1);
   }

   @Override
   public final ContextMarker invoke(CoroutineContext.ContextElement element) {
      // Elements that are not a ContextMarker map to null, so callers can filter with a null
      // check.
      if (!(element instanceof ContextMarker)) {
         element = null;
      }

      return (ContextMarker)element;
   }
}
