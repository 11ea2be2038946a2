// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.util;

import java.util.HashMap;
import java.util.Map;

/** Per-thread parameters of the request being served (who asks, from where, how). */
public class ASThreadLocal {
    public static final String REMOTE_HOST = "remote-host";
    public static final String ACCESS_MODE = "access-mode";
    public static final String AUTH_USER = "auth-user";
    public static final String ACCESS_MODE_WEB = "web";

    private static final ThreadLocal PARAMS = ThreadLocal.withInitial(HashMap::new);

    public static void addRequestParam(String key, String value) {
        ((Map) PARAMS.get()).put(key, value);
    }

    public static void removeRequestParam(String key) {
        ((Map) PARAMS.get()).remove(key);
    }
}
