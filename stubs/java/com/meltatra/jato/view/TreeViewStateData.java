/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Which nodes of a tree view are expanded, by node id.
 */
public class TreeViewStateData implements Serializable {

    private Set expanded = new HashSet();

    public synchronized boolean isNodeExpanded(String nodeID) {
        return expanded.contains(nodeID);
    }

    public synchronized void setNodeExpanded(String nodeID, boolean isExpanded) {
        if (isExpanded) {
            expanded.add(nodeID);
        } else {
            expanded.remove(nodeID);
        }
    }
}
