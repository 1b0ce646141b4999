/*
 * Captures a full generic type at run time: an anonymous subclass of TypeToken fixes the type
 * argument, the constructor reads it once from the generic superclass, and getType returns it.
 */
package com.app.commonlibrary.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class JsonUtil {

    private JsonUtil() {
    }

    /** Captures a generic type: {@code new JsonUtil.TypeToken<List<X>>() {}.getType()}. */
    public abstract static class TypeToken<T> {
        private final Type type;

        protected TypeToken() {
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public Type getType() {
            return type;
        }
    }
}
