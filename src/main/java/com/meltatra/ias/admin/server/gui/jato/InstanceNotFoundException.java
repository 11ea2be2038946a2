package com.meltatra.ias.admin.server.gui.jato;

/**
 * Thrown while a page is built for a tree node whose server instance no longer exists.
 */
public class InstanceNotFoundException extends RuntimeException {

    /**
     * The exception message is the name of the missing instance.
     */
    public InstanceNotFoundException(String instanceName) {
        super(instanceName);
    }
}
