/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;

/**
 * A text input (type="password" for passwords).
 */
public class TextFieldTag extends FieldTag {

    private String type = "text";
    private String size;

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    protected String render(DisplayField field, String qualifiedName) {
        return "<input type=\"" + escape(type) + "\" name=\"" + escape(qualifiedName)
            + "\" value=\"" + escape(field.getValue()) + "\""
            + (size == null ? "" : " size=\"" + escape(size) + "\"") + ">";
    }
}
