// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.config.serverbeans;

/** The jdbc-connection-pool element; answers its defaults from the shared defaults table. */
public class JdbcConnectionPool {
    private static final String[] TAG_TO_ATTRIBUTE = {
        ServerTags.STEADY_POOL_SIZE, "steadyPoolSize",
        ServerTags.MAX_POOL_SIZE, "maxPoolSize",
        ServerTags.MAX_WAIT_TIME_IN_MILLIS, "maxWaitTime",
        ServerTags.POOL_RESIZE_QUANTITY, "resizeValue",
        ServerTags.IDLE_TIMEOUT_IN_SECONDS, "idleTimeout",
        ServerTags.CONNECTION_VALIDATION_METHOD, "validationMethod",
    };

    /** Default of the attribute with that tag, or null for an unknown tag. */
    public static String getDefaultAttributeValue(String tag) {
        for (int i = 0; i < TAG_TO_ATTRIBUTE.length; i += 2) {
            if (TAG_TO_ATTRIBUTE[i].equals(tag)) {
                return (String) ConfigDefaults.get("jdbcpool", TAG_TO_ATTRIBUTE[i + 1]);
            }
        }
        return null;
    }
}
