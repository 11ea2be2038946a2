/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;

/**
 * The value of a field as a hidden input, posted back with the form.
 */
public class HiddenTag extends FieldTag {

    protected String render(DisplayField field, String qualifiedName) {
        return "<input name=\"" + escape(qualifiedName) + "\" type=\"hidden\" value=\""
            + escape(field.getValue()) + "\">";
    }
}
