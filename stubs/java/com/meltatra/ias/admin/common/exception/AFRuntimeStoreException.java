// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.common.exception;

/** The configuration store is unusable, e.g. it was edited by hand. */
public class AFRuntimeStoreException extends RuntimeException {
    public AFRuntimeStoreException(String message) {
        super(message);
    }
}
