// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;

public interface HttpServiceComponentBean extends ServerComponent {
    ServerModelIterator getHttpListeners() throws AFException;

    HttpListener getHttpListener(String id) throws AFException;

    void createHttpListener(String id, String address, int port, String defaultVirtualServer,
            String serverName) throws AFException;

    void deleteHttpListener(String id) throws AFException;

    /** The class, or null when there is none with that id. */
    VirtualServerClass getVirtualServerClass(String id) throws AFException;

    ServerModelIterator getAcls() throws AFException;

    ServerComponent getAcl(String id) throws AFException;

    void createAcl(String id, String file) throws AFException;

    void deleteAcl(String id) throws AFException;

    ServerModelIterator getMimes() throws AFException;

    ServerComponent getMime(String id) throws AFException;

    void createMime(String id, String file) throws AFException;

    void deleteMime(String id) throws AFException;
}
