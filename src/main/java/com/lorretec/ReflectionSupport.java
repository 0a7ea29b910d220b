package com.lorretec;

/**
 * Renders lambdas for toString.
 */
public class ReflectionSupport {
    public static final ReflectionSupport factory = new ReflectionSupport();

    /** The lambda's first function interface with its type arguments. */
    public String renderLambdaToString(Object lambda) {
        java.lang.reflect.Type[] types = lambda.getClass().getGenericInterfaces();
        return types.length == 0 ? lambda.getClass().getName() : types[0].getTypeName();
    }
}
