/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato;

/**
 * Thrown when the response is already complete: the request ends quietly.
 */
public class CompleteRequestException extends RuntimeException {

    public CompleteRequestException() {
        super();
    }
}
