package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.view.View;
import com.meltatra.jato.view.html.CheckBox;

/**
 * A check box for a boolean attribute: its value is "true" or "false".
 */
public class BooleanCheckBox extends CheckBox {

    public BooleanCheckBox(View parent, String name) {
        // The checked value is "true" and the unchecked value is "false"; the box starts
        // unchecked.
        super(parent, name, "true", "false", false);
    }

    public BooleanCheckBox(View parent, String name, Boolean checked) {
        // A null checked value starts the box unchecked.
        super(parent, name, "true", "false", checked != null && checked.booleanValue());
    }

    /** A null value unchecks the box. */
    public void setChecked(Boolean checked) {
        setChecked(checked != null && checked.booleanValue());
    }

    public void setFalse() {
        setChecked(false);
    }

    /**
     * Reports the checked state, not the string value.
     */
    public boolean getBooleanValue() {
        return isChecked();
    }
}
