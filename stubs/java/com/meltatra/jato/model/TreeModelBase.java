/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.model;

import java.io.Serializable;

/**
 * Keeps the cursor of a tree model; subclasses move it over their nodes.
 */
public abstract class TreeModelBase implements TreeModel, Serializable {

    private Object currentNode;
    private int nodeLevel = -1;
    private boolean iterationComplete = false;

    public TreeModelBase() {
    }

    public Object getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(Object node) {
        currentNode = node;
    }

    public int getNodeLevel() {
        return nodeLevel;
    }

    public void setNodeLevel(int level) {
        nodeLevel = level;
    }

    public void incrementNodeLevel() {
        nodeLevel++;
    }

    public void decrementNodeLevel() {
        nodeLevel--;
    }

    public void setIterationComplete(boolean complete) {
        iterationComplete = complete;
    }

    public boolean nextNode() throws ModelControlException {
        if (iterationComplete) {
            return false;
        }
        if (currentNode == null) {
            root();
            return true;
        }
        if (firstChild()) {
            return true;
        }
        while (true) {
            if (nextSibling()) {
                return true;
            }
            if (!parent()) {
                setIterationComplete(true);
                return false;
            }
        }
    }
}
