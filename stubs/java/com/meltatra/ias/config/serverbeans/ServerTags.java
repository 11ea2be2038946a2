// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.config.serverbeans;

/** Element attribute names of the server configuration. */
public interface ServerTags {
    String STEADY_POOL_SIZE = "steady-pool-size";
    String MAX_POOL_SIZE = "max-pool-size";
    String MAX_WAIT_TIME_IN_MILLIS = "max-wait-time-in-millis";
    String POOL_RESIZE_QUANTITY = "pool-resize-quantity";
    String IDLE_TIMEOUT_IN_SECONDS = "idle-timeout-in-seconds";
    String CONNECTION_VALIDATION_METHOD = "connection-validation-method";
}
