/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.html;

import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.Model;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.DisplayField;
import com.meltatra.jato.view.View;

/**
 * A field bound to a model value. Without an explicit model a field is bound
 * to its parent's default model under its own name. The initial value is only
 * a default: it never overwrites a value the model already holds.
 */
public class DisplayFieldBase implements DisplayField {

    private View parent;
    private String name;
    private Model model;
    private String boundName;
    private Object initialValue;

    protected DisplayFieldBase(View parent, String name, Object value) {
        this(parent, ((ContainerView) parent).getDefaultModel(), name, name, value);
    }

    protected DisplayFieldBase(View parent, Model model, String name, String boundName,
            Object value) {
        this.parent = parent;
        this.model = model;
        this.name = name;
        this.boundName = boundName;
        this.initialValue = value;
        if (value != null && model instanceof DefaultModel) {
            ((DefaultModel) model).setDefaultValue(boundName, value);
        }
    }

    public String getName() {
        return name;
    }

    public View getParent() {
        return parent;
    }

    public Model getModel() {
        return model;
    }

    public Object getValue() {
        Object value = model.getValue(boundName);
        if (value == null && !(model instanceof DefaultModel)) {
            value = initialValue;
        }
        return value;
    }

    public void setValue(Object value) {
        model.setValue(boundName, value);
    }

    public String stringValue() {
        Object value = getValue();
        return value == null ? "" : value.toString();
    }
}
