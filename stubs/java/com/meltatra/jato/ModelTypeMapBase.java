/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the model interface mappings that an application's map registers
 * in its static initializer.
 */
public class ModelTypeMapBase implements ModelTypeMap {

    private static final Map mappings = new HashMap();

    protected static void addModelInterfaceMapping(Class modelInterface, Class implementation) {
        synchronized (mappings) {
            mappings.put(modelInterface, implementation);
        }
    }

    /** Returns the class implementing the given model type; a concrete class maps to itself. */
    public static Class getModelImplementation(Class modelType) {
        synchronized (mappings) {
            Class impl = (Class) mappings.get(modelType);
            return impl != null ? impl : modelType;
        }
    }
}
