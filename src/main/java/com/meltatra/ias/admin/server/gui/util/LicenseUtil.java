package com.meltatra.ias.admin.server.gui.util;

import com.meltatra.ias.license.IASLicense;

/**
 * What the licence allows the console to show.
 */
public class LicenseUtil {

    /** True only when the licence is for the enterprise edition. */
    public static boolean isEE() {
        // Asked again on every call; nothing is cached here.
        return IASLicense.isEnterpriseEdition();
    }
}
