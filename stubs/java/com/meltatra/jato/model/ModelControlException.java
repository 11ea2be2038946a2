/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.model;

public class ModelControlException extends Exception {

    public ModelControlException(String message) {
        super(message);
    }
}
