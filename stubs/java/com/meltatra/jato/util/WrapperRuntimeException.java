/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.util;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

/**
 * Carries a checked exception, or any exception thrown by a view's
 * constructor or callback, through code that cannot declare it. The root
 * cause is found below any reflection, servlet or page wrapper.
 */
public class WrapperRuntimeException extends RuntimeException {

    public WrapperRuntimeException(Throwable cause) {
        super(unwrap(cause).getMessage(), unwrap(cause));
    }

    /** The original exception, below any wrapper. */
    public Throwable getRootCause() {
        return getCause();
    }

    private static Throwable unwrap(Throwable t) {
        while (true) {
            boolean wrapper = t instanceof InvocationTargetException
                || t instanceof WrapperRuntimeException
                || t instanceof ServletException
                || t instanceof JspException;
            if (!wrapper || t.getCause() == null) {
                return t;
            }
            t = t.getCause();
        }
    }
}
