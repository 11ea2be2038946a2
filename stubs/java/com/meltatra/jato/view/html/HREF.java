/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.html;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A link carrying its value: following it fires handle&lt;Name&gt;Request on its
 * parent. Extra values are appended to the link as plain parameters.
 */
public class HREF extends DisplayFieldBase {

    private Map extraValues = new LinkedHashMap();

    public HREF(View parent, String name, Object value) {
        super(parent, name, value);
    }

    public HREF(View parent, Model model, String name, String boundName, Object value,
            Object descriptor) {
        super(parent, model, name, boundName, value);
    }

    public void addExtraValue(String name, Object value) {
        extraValues.put(name, value);
    }

    public Map getExtraValues() {
        return extraValues;
    }
}
