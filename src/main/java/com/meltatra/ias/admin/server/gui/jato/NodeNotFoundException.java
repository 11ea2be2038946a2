package com.meltatra.ias.admin.server.gui.jato;

/**
 * Thrown when a node path names no node of the navigation tree.
 */
public class NodeNotFoundException extends Exception {

    /**
     * The message is passed to Exception as it is.
     */
    public NodeNotFoundException(String message) {
        super(message);
    }
}
