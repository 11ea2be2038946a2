// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.common.exception;

/** An attribute name the component does not know. */
public class AttributeNotFoundException extends AFException {
    public AttributeNotFoundException(String message) {
        super(message);
    }
}
