/*
 * Merges one coroutine context element into an accumulated context, in the shape a fold over
 * elements needs. The element replaces any existing entry that has its key. Whenever an
 * interceptor is present, it is rebuilt as the outermost entry.
 */
package com.lorretec;

public final class ContextCombiner extends LambdaBase<CoroutineContext>
        implements BinaryFunction<CoroutineContext, CoroutineContext.ContextElement, CoroutineContext> {

    public static final ContextCombiner INSTANCE = new ContextCombiner();

    @Override
    public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.ContextElement element) {
        Checks.checkNotNullParameter(acc, "acc");
        Checks.checkNotNullParameter(element, "element");

        // Removing the element's key first makes the new element win over an older one with the
        // same key.
        CoroutineContext combined = acc.minusKey(element.getKey());

        if (combined != EmptyContext.INSTANCE) {
            ContinuationInterceptor interceptor = combined.get(ContinuationInterceptor.Key.KEY);

            if (interceptor == null) {
                return new CombinedContext(combined, element);
            }
            // Keep the continuation interceptor as the outermost element
            CoroutineContext rest = combined.minusKey(ContinuationInterceptor.Key.KEY);
            return rest == EmptyContext.INSTANCE
                    ? new CombinedContext(element, interceptor)
                    : new CombinedContext(new CombinedContext(rest, element), interceptor);
        } else {
            return element;
        }
    }

    public ContextCombiner() {
        super(2);
    }
}
