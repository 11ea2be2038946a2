/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;

/**
 * The value of a field as text, HTML-escaped.
 */
public class TextTag extends FieldTag {

    protected String render(DisplayField field, String qualifiedName) {
        return escape(field.getValue());
    }
}
