package com.meltatra.ias.admin.server.gui.jato;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the console's localized texts in the default locale. A key with
 * no text is returned as it is.
 */
public class I18NResourceBundleModel {

    private static final String BUNDLE_NAME =
        "com.meltatra.ias.admin.server.gui.jato.I18NResourceBundle";

    public static String getLocalizedString(String key) {
        try {
            // The bundle is looked up on every call. A missing bundle or a missing key both throw
            // MissingResourceException, so either one returns the key.
            return ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault()).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
