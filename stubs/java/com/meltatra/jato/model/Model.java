/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.model;

/**
 * A named set of values read and written by display fields.
 */
public interface Model {

    Object getValue(String name);

    void setValue(String name, Object value);
}
