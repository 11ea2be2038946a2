package com.meltatra.ias.admin.server.gui.util;

import com.meltatra.ias.admin.server.gui.jato.I18NResourceBundleModel;

/**
 * Turns stored values into the text of a list cell.
 */
public class ValueMapper {

    /** An enabled flag as Yes or No; any other value is shown as it is. */
    public static Object getEnabledValue(Object value) {
        // A null value throws NullPointerException here. Case is ignored, so "TRUE" shows as Yes
        // too; "1" or "" is returned unchanged.
        String s = value.toString();
        if (s.equalsIgnoreCase("true")) {
            return I18NResourceBundleModel.getLocalizedString("VALUE_Yes");
        }
        if (s.equalsIgnoreCase("false")) {
            return I18NResourceBundleModel.getLocalizedString("VALUE_No");
        }
        return value;
    }
}
