/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.html;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.view.View;

/**
 * An image whose value is its source.
 */
public class ImageField extends DisplayFieldBase {

    public ImageField(View parent, String name, Object value) {
        super(parent, name, value);
    }
}
