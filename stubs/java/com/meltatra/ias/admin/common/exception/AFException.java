// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.common.exception;

/** Checked failure of a host operation; the console shows its message. */
public class AFException extends Exception {
    public AFException(String message) {
        super(message);
    }
}
