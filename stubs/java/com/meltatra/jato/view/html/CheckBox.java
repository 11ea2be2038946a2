/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.html;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.view.View;

/**
 * A check box whose value is its checked or its unchecked value. A box left
 * unchecked is not posted: the form also posts the box's name followed by
 * SHOWN, and a box that the form showed but did not send is unchecked.
 */
public class CheckBox extends DisplayFieldBase {

    /** Ends the name of the hidden field that tells a form showed the box. */
    public static final String SHOWN = ".shown";

    private Object checkedValue;
    private Object uncheckedValue;

    public CheckBox(View parent, String name, Object checkedValue, Object uncheckedValue,
            boolean checked) {
        super(parent, name, checked ? checkedValue : uncheckedValue);
        this.checkedValue = checkedValue;
        this.uncheckedValue = uncheckedValue;
    }

    public CheckBox(View parent, Model model, String name, Object checkedValue,
            Object uncheckedValue, boolean checked) {
        super(parent, model, name, name, checked ? checkedValue : uncheckedValue);
        this.checkedValue = checkedValue;
        this.uncheckedValue = uncheckedValue;
    }

    public Object getCheckedValue() {
        return checkedValue;
    }

    public boolean isChecked() {
        Object value = getValue();
        return value != null && value.toString().equals(checkedValue.toString());
    }

    public boolean booleanValue() {
        return isChecked();
    }

    public void setChecked(boolean checked) {
        setValue(checked ? checkedValue : uncheckedValue);
    }
}
