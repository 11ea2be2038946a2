// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;

public interface ORBComponentBean extends ServerComponent {
    void addIiopListener(String id, String address) throws AFException;

    IiopListener getIiopListener(String id) throws AFException;

    ServerModelIterator getIiopListeners() throws AFException;

    void deleteIiopListener(String id) throws AFException;
}
