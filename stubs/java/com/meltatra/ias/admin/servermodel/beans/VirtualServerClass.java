// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;

public interface VirtualServerClass extends ServerComponent {
    ServerModelIterator getVirtualServers() throws AFException;

    /** A VirtualServer. */
    ServerComponent getVirtualServer(String id) throws AFException;

    void createVirtualServer(String id, String hosts, String mimeId) throws AFException;

    void deleteVirtualServer(String id) throws AFException;
}
