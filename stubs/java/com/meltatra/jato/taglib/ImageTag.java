/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;

/**
 * An image; its source is the field's value, else the src attribute.
 */
public class ImageTag extends FieldTag {

    private String src;

    public void setSrc(String src) {
        this.src = src;
    }

    protected String render(DisplayField field, String qualifiedName) {
        Object value = field.getValue();
        return "<img name=\"" + escape(qualifiedName) + "\" src=\""
            + escape(value != null ? value : src) + "\" border=\"0\">";
    }
}
