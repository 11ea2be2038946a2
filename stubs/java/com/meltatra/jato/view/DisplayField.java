/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

/**
 * A view showing one value, read from and written to its bound model.
 */
public interface DisplayField extends View {

    Object getValue();

    void setValue(Object value);
}
