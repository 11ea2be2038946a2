/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;

/**
 * A submit button labelled with the field's value.
 */
public class ButtonTag extends FieldTag {

    protected String render(DisplayField field, String qualifiedName) {
        return "<input type=\"submit\" name=\"" + escape(qualifiedName) + "\" value=\""
            + escape(field.getValue()) + "\">";
    }
}
