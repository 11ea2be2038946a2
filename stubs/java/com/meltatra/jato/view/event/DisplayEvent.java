/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.event;

/**
 * Fired on a view before it is rendered.
 */
public class DisplayEvent {

    public DisplayEvent(Object source) {
    }
}
