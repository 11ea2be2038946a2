/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.model;

/**
 * A model walked node by node. A node is identified by its id; its type
 * selects how it is drawn.
 */
public interface TreeModel extends Model {

    void beforeRoot() throws ModelControlException;

    void root() throws ModelControlException;

    boolean firstChild() throws ModelControlException;

    boolean nextSibling() throws ModelControlException;

    boolean parent() throws ModelControlException;

    /** Moves depth first to the next node; false when all nodes were visited. */
    boolean nextNode() throws ModelControlException;

    String getNodeID();

    String getNodeType() throws ModelControlException;

    int getNodeLevel();
}
