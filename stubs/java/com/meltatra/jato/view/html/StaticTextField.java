/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.html;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.view.View;

/**
 * A value shown as text.
 */
public class StaticTextField extends DisplayFieldBase {

    public StaticTextField(View parent, String name, Object value) {
        super(parent, name, value);
    }

    public StaticTextField(View parent, Model model, String name, String boundName, Object value) {
        super(parent, model, name, boundName, value);
    }

    public StaticTextField(View parent, Model model, String name, String boundName, Object value,
            Object descriptor) {
        super(parent, model, name, boundName, value);
    }
}
