/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;

/**
 * An image; its source is the field's value.
 */
public class ImageTag extends FieldTag {

    protected String render(DisplayField field, String qualifiedName) {
        return "<img name=\"" + escape(qualifiedName) + "\" src=\"" + escape(field.getValue()) + "\" border=\"0\">";
    }
}
