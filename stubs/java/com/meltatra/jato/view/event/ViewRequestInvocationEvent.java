/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.event;

import com.meltatra.jato.RequestContext;

/**
 * A request fired by a child of a view: names the child.
 */
public class ViewRequestInvocationEvent extends RequestInvocationEvent {

    private String childName;

    public ViewRequestInvocationEvent(Object source, RequestContext requestContext, String childName) {
        super(source, requestContext);
        this.childName = childName;
    }

    public String getChildName() {
        return childName;
    }
}
