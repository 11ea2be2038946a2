/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.html;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.view.View;

/**
 * A value posted back with the form, not shown.
 */
public class HiddenField extends DisplayFieldBase {

    public HiddenField(View parent, String name, Object value) {
        super(parent, name, value);
    }

    public HiddenField(View parent, Model model, String name, String boundName, Object value,
            Object descriptor) {
        super(parent, model, name, boundName, value);
    }
}
