package com.lorretec;

import java.lang.reflect.Method;

public class ThrowableHelper {

    /**
     * Adds exception to cause's suppressed list by reflection. Does nothing when no
     * addSuppressed(Throwable) method was found at class load. Any failure from invoke is rethrown
     * unchecked.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Method method = SuppressedMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, new Object[]{exception});
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public RandomSource createDefault() {
        return new FallbackRandomSource();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so checked exceptions escape with no throws clause. The
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    public static final class SuppressedMethods {

        public static final Method addSuppressedMethod;

        static {
            Method[] methods = Throwable.class.getMethods();
            Checks.checkNotNullExpressionValue(methods, "throwableMethods");
            Method found = null;
            for (Method method : methods) {
                if (Checks.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Checks.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // Overloads with zero or several parameters yield null here, so they never
                    // match.
                    Object singleType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (Checks.areEqual(singleType, Throwable.class)) {
                        found = method;
                        break;
                    }
                }
            }
            addSuppressedMethod = found;
            // Looks up getSuppressed; the result is not kept
            for (int i = 0; i < methods.length && !Checks.areEqual(methods[i].getName(), "getSuppressed"); i++) {
            }
        }
    }
}
