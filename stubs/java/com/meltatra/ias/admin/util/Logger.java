// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.util;

/** The host's log, here the JDK logger "com.meltatra.ias.admin". */
public class Logger {
    public static void log(String message) {
        java.util.logging.Logger.getLogger("com.meltatra.ias.admin").info(message);
    }
}
