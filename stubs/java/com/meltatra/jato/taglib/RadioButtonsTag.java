/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;
import com.meltatra.jato.view.html.Option;
import com.meltatra.jato.view.html.RadioButtonGroup;

/**
 * One radio button per option, side by side or one per line.
 */
public class RadioButtonsTag extends FieldTag {

    protected String render(DisplayField field, String qualifiedName) {
        RadioButtonGroup group = (RadioButtonGroup) field;
        Option[] options = group.getOptions().toOptionArray();
        StringBuffer html = new StringBuffer();
        for (int i = 0; i < options.length; i++) {
            if (i > 0) {
                html.append(group.isHorizontalLayout() ? "&nbsp;" : "<br>");
            }
            html.append("<input type=\"radio\" name=\"" + escape(qualifiedName) + "\" value=\""
                + escape(options[i].getValue()) + "\"" + (group.isSelected(options[i]) ? " checked" : "")
                + ">" + escape(options[i].getLabel()));
        }
        return html.toString();
    }
}
