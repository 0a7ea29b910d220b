package com.lorretec;

import java.lang.reflect.Type;

/**
 * Names of reflected types.
 */
public final class ReflectTypes {
    private ReflectTypes() {
    }

    /** Writes a type as the running Java writes it. */
    public static class TypeFormatter {
        public String typeName(Type type) {
            return type.getTypeName();
        }
    }
}
