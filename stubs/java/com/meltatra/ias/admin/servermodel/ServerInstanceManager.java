// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.config.serverbeans.ConfigDefaults;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.management.Attribute;
import javax.management.AttributeList;

/**
 * The server instances of this domain. The admin server, "admin-server", is running from the
 * start and is not among getAllServerInstances().
 */
public class ServerInstanceManager {

    ServerInstanceManager() {
    }

    public AppServerInstance getServerInstance(String name) throws AFTargetNotFoundException {
        return new AppServerInstance(name);
    }

    public AppServerInstance getAdminInstance() throws AFException {
        return new AppServerInstance(Store.ADMIN);
    }

    public ServerModelIterator getAllServerInstances() throws AFException {
        List instances = new ArrayList();
        for (Iterator it = Store.instanceNames().iterator(); it.hasNext(); ) {
            instances.add(new AppServerInstance((String) it.next()));
        }
        return new ServerModelIterator(instances);
    }

    /**
     * Defaults of a new element of that object type, for those of the names that have one.
     * The virtual server page asks with its class's type, "virtual-server-class".
     */
    public AttributeList getGenericAttributeDefaultValues(String instanceName, String objectType,
            String[] configNames) throws AFException {
        String type = "virtual-server-class".equals(objectType) ? "virtual-server" : objectType;
        AttributeList defaults = new AttributeList();
        for (int i = 0; i < configNames.length; i++) {
            Object value = ConfigDefaults.get(type, configNames[i]);
            if (value != null) {
                defaults.add(new Attribute(configNames[i], value));
            }
        }
        return defaults;
    }

    public String getVersion() {
        return "in-memory stand-in 1.0";
    }

    public void createServerInstance(HostAndPort hostAndPort, String name) throws AFException {
        Store.createInstance(hostAndPort, name, null);
    }

    public void createServerInstance(HostAndPort hostAndPort, String name, String runAsUser)
            throws AFException {
        Store.createInstance(hostAndPort, name, runAsUser);
    }

    public void deleteServerInstance(String name) throws AFException {
        Store.deleteInstance(name);
    }

    /** Shuts the admin server down: here it is only marked stopped. */
    public void stopServer() throws AFException {
        synchronized (Store.class) {
            Store.inst(Store.ADMIN).running = false;
        }
    }
}
