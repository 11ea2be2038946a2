// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Single-pass iterator over a snapshot of the given list. */
public class ServerModelIterator implements Iterator {
    private final Iterator items;

    public ServerModelIterator(List items) {
        this.items = new ArrayList(items).iterator();
    }

    public boolean hasNext() {
        return items.hasNext();
    }

    public Object next() {
        return items.next();
    }
}
