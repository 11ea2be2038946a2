/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.html;

import com.meltatra.jato.view.View;

/**
 * A drop-down list. The label for none selected, when set, is shown as a first
 * choice with an empty value.
 */
public class ComboBox extends DisplayFieldBase {

    private OptionList options = new OptionList();
    private String labelForNoneSelected;

    public ComboBox(View parent, String name, Object value) {
        super(parent, name, value);
    }

    public void setOptions(OptionList options) {
        this.options = options;
    }

    public OptionList getOptions() {
        return options;
    }

    public void setLabelForNoneSelected(String label) {
        labelForNoneSelected = label;
    }

    public String getLabelForNoneSelected() {
        return labelForNoneSelected;
    }

    /** True when the given value is chosen; an empty choice matches the none-selected label. */
    public boolean isSelected(String value) {
        String current = stringValue();
        if (current.length() == 0) {
            return value == null || value.length() == 0 || value.equals(labelForNoneSelected);
        }
        return current.equals(value);
    }
}
