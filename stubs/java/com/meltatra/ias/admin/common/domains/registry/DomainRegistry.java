// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.common.domains.registry;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.instance.InstanceEnvironment;
import com.meltatra.ias.instance.ServerManager;
import java.io.File;
import java.util.Collections;
import java.util.Iterator;

/**
 * The domains known on this machine: here only the one this admin server serves, rooted at the
 * folder that holds the instance folders, reached at the admin server's host and port.
 */
public class DomainRegistry {
    private final DomainEntry domain;

    private DomainRegistry(DomainEntry domain) {
        this.domain = domain;
    }

    public static DomainRegistry newInstance() throws AFException {
        HostAndPort admin = ServerInstanceManagerFactory.getFactory().getServerInstanceManager()
            .getAdminInstance().getHostAndPort();
        String adminDir = new InstanceEnvironment("admin-server").getInstanceDirPath();
        ContactData contact = new ContactData(admin.getHost(), String.valueOf(admin.getPort()), false);
        return new DomainRegistry(new DomainEntry(ServerManager.instance().getDomainName(),
            new File(adminDir).getParent(), Collections.singletonList(contact)));
    }

    public DomainEntry getDomain(String name) throws AFException {
        if (!domain.getName().equals(name)) {
            throw new AFException("No domain named " + name);
        }
        return domain;
    }

    /** DomainEntry items. */
    public Iterator iterator() {
        return Collections.singletonList(domain).iterator();
    }
}
