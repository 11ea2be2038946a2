/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

/**
 * A named part of a page.
 */
public interface View {

    String getName();

    View getParent();
}
