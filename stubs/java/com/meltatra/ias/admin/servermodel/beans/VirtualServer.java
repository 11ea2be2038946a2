// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;

/** toString() is the virtual server's id. */
public interface VirtualServer extends ServerComponent {
    boolean isHttpQosCreated() throws AFException;

    void createHttpQos() throws AFException;

    ServerModelIterator getAuthDbs() throws AFException;

    AuthDb getAuthDb(String id) throws AFException;

    void createAuthDb(String id, String database) throws AFException;

    void deleteAuthDb(String id) throws AFException;
}
