/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.event;

import com.meltatra.jato.RequestContext;

/**
 * Passed to a handle&lt;Child&gt;Request method.
 */
public class RequestInvocationEvent {

    private RequestContext requestContext;

    public RequestInvocationEvent(Object source, RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }
}
