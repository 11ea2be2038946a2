// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;

/** A deployed application or module; toString() is its name. */
public interface DeployedComponent extends ServerComponent {
    /** Web modules inside an application (DeployedComponent items). */
    ServerModelIterator getWebModules() throws AFException;

    /** EJB modules inside an application (DeployedComponent items). */
    ServerModelIterator getEJBModules() throws AFException;
}
