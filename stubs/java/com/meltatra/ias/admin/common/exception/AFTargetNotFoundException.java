// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.common.exception;

/** The named server instance does not exist. */
public class AFTargetNotFoundException extends AFException {
    public AFTargetNotFoundException(String message) {
        super(message);
    }
}
