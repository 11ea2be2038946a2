/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.RequestHandler;

/**
 * A container nested in a page whose children post back with the page.
 */
public class RequestHandlingViewBase extends ContainerViewBase implements RequestHandler {

    public RequestHandlingViewBase(View parent, String name) {
        super(parent, name);
    }
}
