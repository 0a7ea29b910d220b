package com.lorretec;

public final class DispatcherCast extends LambdaBase<CoroutineDispatcher> implements UnaryFunction<CoroutineContext.ContextElement, CoroutineDispatcher> {
   public static final DispatcherCast INSTANCE = new DispatcherCast();

   public DispatcherCast() {
      super(1);
   }

   @Override
   public final CoroutineDispatcher invoke(CoroutineContext.ContextElement element) {
      // Elements that are not a CoroutineDispatcher map to null, so callers can filter with a null
      // check.
      if (!(element instanceof CoroutineDispatcher)) {
         element = null;
      }

      return (CoroutineDispatcher)element;
   }
}
