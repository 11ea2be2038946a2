/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;

/**
 * A drop-down list of the combo box's options.
 */
public class ComboBoxTag extends FieldTag {

    protected String render(DisplayField field, String qualifiedName) {
        ComboBox combo = (ComboBox) field;
        String value = valueOf(combo.getValue());
        StringBuffer html = new StringBuffer("<select name=\"" + escape(qualifiedName) + "\">");
        if (combo.getLabelForNoneSelected() != null) {
            html.append("<option value=\"\"" + (value.length() == 0 ? " selected" : "") + ">"
                + escape(combo.getLabelForNoneSelected()) + "</option>");
        }
        OptionList options = combo.getOptions();
        for (int i = 0; options != null && i < options.size(); i++) {
            html.append("<option value=\"" + escape(options.getValue(i)) + "\""
                + (value.equals(options.getValue(i)) ? " selected" : "") + ">"
                + escape(options.getLabel(i)) + "</option>");
        }
        return html.append("</select>").toString();
    }
}
