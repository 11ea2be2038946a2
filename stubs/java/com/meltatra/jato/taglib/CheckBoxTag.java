/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;
import com.meltatra.jato.view.html.CheckBox;

/**
 * A check box posting its checked value, and a hidden field telling that the
 * form showed it.
 */
public class CheckBoxTag extends FieldTag {

    protected String render(DisplayField field, String qualifiedName) {
        CheckBox box = (CheckBox) field;
        return "<input type=\"checkbox\" name=\"" + escape(qualifiedName) + "\" value=\""
            + escape(box.getCheckedValue()) + "\"" + (box.isChecked() ? " checked" : "") + ">"
            + "<input type=\"hidden\" name=\"" + escape(qualifiedName + CheckBox.SHOWN) + "\" value=\"\">";
    }
}
