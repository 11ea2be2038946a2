/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato;

/**
 * Marks a view whose handle&lt;Child&gt;Request methods receive the requests
 * fired by its children.
 */
public interface RequestHandler {
}
