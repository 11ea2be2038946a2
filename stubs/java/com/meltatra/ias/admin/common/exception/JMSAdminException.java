// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.common.exception;

/** Failure reported by an instance's JMS broker. */
public class JMSAdminException extends AFException {
    public JMSAdminException(String message) {
        super(message);
    }
}
