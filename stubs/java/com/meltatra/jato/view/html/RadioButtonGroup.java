/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.html;

import com.meltatra.jato.view.View;

/**
 * One radio button per option; the value is the chosen option's value.
 */
public class RadioButtonGroup extends DisplayFieldBase {

    private OptionList options = new OptionList();
    private boolean horizontalLayout = false;

    public RadioButtonGroup(View parent, String name, Object value) {
        super(parent, name, value);
    }

    public void setOptions(OptionList options) {
        this.options = options;
    }

    public OptionList getOptions() {
        return options;
    }

    public void setHorizontalLayout(boolean horizontal) {
        horizontalLayout = horizontal;
    }

    public boolean isHorizontalLayout() {
        return horizontalLayout;
    }

    public boolean isSelected(Option option) {
        return option.getValue() != null && option.getValue().equals(stringValue());
    }
}
