/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.event;

import com.meltatra.jato.RequestContext;

/**
 * A request fired by a child in one tile (row) of a tiled view.
 */
public class TiledViewRequestInvocationEvent extends ViewRequestInvocationEvent {

    private int tileNumber;

    public TiledViewRequestInvocationEvent(Object source, RequestContext requestContext,
            String childName, int tileNumber) {
        super(source, requestContext, childName);
        this.tileNumber = tileNumber;
    }

    public int getTileNumber() {
        return tileNumber;
    }
}
