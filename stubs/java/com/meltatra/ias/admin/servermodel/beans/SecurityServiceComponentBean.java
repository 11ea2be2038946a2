// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;

public interface SecurityServiceComponentBean extends ServerComponent {
    ServerModelIterator getAuthRealms() throws AFException;

    ServerComponent getAuthRealm(String name) throws AFException;

    void createAuthRealm(String name, String className) throws AFException;

    void deleteAuthRealm(String name) throws AFException;
}
